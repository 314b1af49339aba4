package com.obnovia.lib.http;

/**
 * The HttpManager downloader under another name.
 */
public class HttpDownloader extends HttpManager {
}
