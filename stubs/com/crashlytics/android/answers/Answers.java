package com.crashlytics.android.answers;

/** Stand-in for Fabric's Answers kit (not served by any registry): a plain kit that reports nothing. */
public class Answers {
}
