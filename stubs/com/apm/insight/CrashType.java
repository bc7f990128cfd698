// Stand-in for the APMInsight SDK's crash types.
package com.apm.insight;

public enum CrashType {
    EXIT, CUSTOM_JAVA
}
