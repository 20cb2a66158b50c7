/*
 * Opens the post editor once a quote-post request returns. On failure the editor opens with no
 * title and empty content. On success the UTF-8 title and the decompressed UTF-8 content prefill
 * it.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.forum.EngineCallback;

import java.util.HashMap;

final class QuotePostCallback extends EngineCallback {
	final ThreadFragment2 fragment;

	QuotePostCallback(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(EngineResponse response) {
		String prefix = "";
		// On failure the progress indicator is hidden before the editor opens; on success it is
		// hidden after.
		if (!response.isSuccess()) {
			this.fragment.dismissProgress();
			StringUtils.openEditor(this.fragment.activity, this.fragment.forumStatus, this.fragment.topic, (String)null, (String)prefix, 0, this.fragment.topic.isCanUpload());
		} else {
			HashMap responseMap = (HashMap)response.getResponse();
			byte[] contentBytes = null;
			String content = "";
			String title = content;

			try {
				title = new String((byte[])responseMap.get("post_title"), "UTF-8");
				contentBytes = (byte[])responseMap.get("post_content");
				content = new String(StringUtils.decompress(contentBytes), "UTF-8");
			} catch (Exception e) {
				// fall back to the platform charset and the raw content
				try {
					// Each field is replaced only when its key is present, so a missing key keeps
					// its earlier value, such as a title already decoded before the failure.
					if (responseMap.get("post_title") != null) {
						title = new String((byte[])responseMap.get("post_title"));
					}

					if (responseMap.get("post_content") != null) {
						// This fallback content is the raw bytes, not decompressed.
						content = new String((byte[])responseMap.get("post_content"));
					}
				} catch (Exception ignored) {
				}
			}

			// prefix is always empty at this point, so no separator is added and the editor text
			// is just the content.
			prefix = prefix.length() > 0?prefix + "\r\n\r\n\r\n":prefix;
			prefix = prefix + content;
			StringUtils.openEditor(this.fragment.activity, this.fragment.forumStatus, this.fragment.topic, title, prefix, 0, this.fragment.topic.isCanUpload());
			this.fragment.dismissProgress();
		}

	}
}
