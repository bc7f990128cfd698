// Stand-in for the APM SDK's logger (decompiler name).
package com.bytedance.apm.common.utility;

public class a_2 {
}
