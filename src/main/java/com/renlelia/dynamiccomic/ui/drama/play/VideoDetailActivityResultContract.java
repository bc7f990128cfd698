/*
 * Typed contract for opening PlayDetailVideoActivity. createIntent places a ResultInput under
 * EXTRA_INPUT, and parseResult reads a ResultOutput back from EXTRA_OUTPUT. Both classes are
 * Serializable so they can travel as Intent extras.
 */
package com.renlelia.dynamiccomic.ui.drama.play;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.volc.voddemo.ui.minidrama.data.business.model.DramaItem;

import java.io.Serializable;
import java.util.List;

public class VideoDetailActivityResultContract extends ActivityResultContract<VideoDetailActivityResultContract.ResultInput, VideoDetailActivityResultContract.ResultOutput> {
    public static final String EXTRA_INPUT = "extra_input";
    public static final String EXTRA_OUTPUT = "extra_output";

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, VideoDetailActivityResultContract.ResultInput resultInput) {
        Intent intent = new Intent(context, PlayDetailVideoActivity.class);
        intent.putExtra(EXTRA_INPUT, resultInput);
        return intent;
    }

    @Nullable
    @Override
    public VideoDetailActivityResultContract.ResultOutput parseResult(int resultCode, @Nullable Intent intent) {
        // The result code is not checked: any returned Intent is parsed, and an absent Intent
        // yields null.
        if (intent == null) {
            return null;
        }
        // If EXTRA_OUTPUT is missing, this returns null rather than throwing.
        return (VideoDetailActivityResultContract.ResultOutput) intent.getSerializableExtra(EXTRA_OUTPUT);
    }

    public static class ResultOutput implements Serializable {

        public ResultOutput(DramaItem item, final boolean completed) {
            this.item = item;
            this.completed = completed;
        }

        /**
         * item can be reassigned after construction, while completed is fixed.
         */
        public DramaItem item;
        public final boolean completed;
    }

    public static class ResultInput implements Serializable {

        /**
         * The list is stored as given and serialized into the Intent, so both the list and its
         * DramaItems must be serializable. position indexes into items.
         */
        public ResultInput(final List<DramaItem> items, final int position, final boolean autoPlay) {
            this.items = items;
            this.position = position;
            this.autoPlay = autoPlay;
        }

        public final List<DramaItem> items;
        public final int position;
        public final boolean autoPlay;
    }
}
