/*
 * Routes a choice from a list dialog to the fragment: the clicked row's text is compared, ignoring
 * case, with the edit-post and edit-topic labels, then either opens the post editor behind a
 * progress display or starts editing the title and prefix.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.syledor.tapatalkpro.bean.PostData;

final class EditOrRenameItemListener implements DialogInterface.OnClickListener {
    final ThreadFragment2 fragment;
    final String editPostOption;
    final PostData post;
    final String editTopicOption;

    EditOrRenameItemListener(ThreadFragment2 fragment, String editPostOption, PostData post, String editTopicOption)
    {
        this.fragment = fragment;
        this.editPostOption = editPostOption;
        this.post = post;
        this.editTopicOption = editTopicOption;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Reads the row's label rather than trusting the index, so option order does not matter;
        // the dialog must be an AlertDialog whose list items are Strings.
        String selectedOption = ((String) ((AlertDialog) dialog).getListView().getItemAtPosition(which));
        if (selectedOption.equalsIgnoreCase(this.editPostOption)) {
            this.fragment.showProgress();
            this.fragment.openEditPost(this.post);
        } else if (selectedOption.equalsIgnoreCase(this.editTopicOption)) {
            this.fragment.editTitlePrefix();
        }
        return;
    }
}
