package com.syrelix.jobcircular;

import android.webkit.SslErrorHandler;

import java.util.ArrayList;
import java.util.List;

/** Records how the app answers a certificate error: "proceed" or "cancel". */
class RecordingSslErrorHandler extends SslErrorHandler {
    final List<String> answers = new ArrayList<>();

    @Override
    public void proceed() {
        answers.add("proceed");
    }

    @Override
    public void cancel() {
        answers.add("cancel");
    }
}
