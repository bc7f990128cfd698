// Stand-in for Glide's engine job factory (decompiler name; DataHelper.create, never reached).
package com.bumptech.glide.load.engine;

import androidx.appcompat.app.u0_2;

import app.task2.TaskExecutor;

public class d_2 {
    public d_2(TaskExecutor animation, TaskExecutor source, TaskExecutor sourceUnlimited, TaskExecutor provider, b_2 diskCacheProvider, b_2 diskCacheExecutor, u0_2 factory) {}
}
