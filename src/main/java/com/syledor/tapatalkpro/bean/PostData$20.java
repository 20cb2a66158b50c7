package com.syledor.tapatalkpro.bean;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

/**
 * Sends report_post with parameters in the order [postId, reason bytes].
 */
final class PostData$20 implements DialogInterface.OnClickListener {
    final PostData postData;
    final EditText input;

    PostData$20(PostData postData, EditText input) {
        this.postData = postData;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        ArrayList params = new ArrayList();
        params.add(this.postData.postId);
        // The reason is encoded with the platform default charset, and is null when the field has
        // no text.
        Object reasonBytes;
        if (input.getText() != null)
            reasonBytes = input.getText().toString().getBytes();
        else
            reasonBytes = null;
        params.add(reasonBytes);
        // setLoading(false) is called before the request goes out.
        this.postData.mAdapter.setLoading(false);
        this.postData.mAdapter.engine.request("report_post", params);
        // The success toast is shown right after request() is called.
        Toast.makeText(this.postData.outFragment.getActivity(), this.postData.outFragment.getActivity().getString(R.string.report_successful), 1).show();
    }
}
