// Stand-in for the BDConvert attribution SDK: the launch event it would send; sends nothing.
package sdk.stats;

import android.content.Context;

public class LaunchEventTask implements Runnable {
    public LaunchEventTask(Context context, int retries) {
    }

    @Override
    public void run() {
    }
}
