package com.taskpage;

import com.braratra.WebViewActivity;

/** The task page AdSdk.startTaskActivity opens: the web page of the certificate's url. */
public class TaskActivity extends WebViewActivity {
}
