package com.syrelix.jobcircular;

/**
 * The type of a field that Opennotification declares.
 */
public class NetworkConnectivity {
}
