/*
 * Builds and sends a private message. onCreate fills the chips, subject and text from the intent,
 * links typing in the recipient field to a user search whose results come back in onUsersLoaded,
 * and sends the add-recipient and upload buttons through startActivityForResult to
 * onActivityResult. send gathers the chips into a MessageDraft, checks it, shows a progress dialog
 * and runs MessageSender on an IO thread, with the result observed on the main thread by
 * SendMessageSubscriber. The public on* methods update the screen for upload and send outcomes,
 * and they share the one progressDialog field with send.
 */
package com.syledor.tapatalkpro.forum.pm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.view.View;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.action.forumpm.UserSearchLoader;
import com.syledor.tapatalkpro.action.message.ImageUploader;
import com.syledor.tapatalkpro.action.message.MessageSender;
import com.syledor.tapatalkpro.activity.forum.newtopic.UploadFileInfo;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.view.RecipientsCompletionView;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Compose and send a private message (a new conversation on forums that have them): recipients
 * as chips, typed or picked from PmUserSearchActivity, subject, text, and images uploaded into
 * the text as [IMG] tags. Send refuses an empty recipient list or subject.
 */
public class CreateMessageActivity extends BaseActivity2 {
    /**
     * onActivityResult uses these codes to tell a picked user from a picked image, so the two must
     * differ.
     */
    static final int REQUEST_ADD_USER = 41;
    static final int REQUEST_IMAGE = 42;

    public Activity hostActivity;
    /**
     * Any edit to the subject or text sets this to true, and nothing here sets it back. Edits to
     * the recipients do not set it.
     */
    public boolean contentChanged;
    RecipientsCompletionView recipientsView;
    EditText subjectView;
    EditText contentView;
    private ProgressDialog progressDialog;
    private UserSearchLoader userSearch;
    /**
     * Raised before each upload, so the files are named image1.png, image2.png and so on, with ids
     * "1", "2". It is not saved in the Bundle, so the count starts again if the activity is
     * recreated.
     */
    private int uploadCount;

    /** replyTo and quote may be null; a reply goes to the sender, with "Re:" before the subject. */
    public static void start(Context context, int tapatalkForumId, PrivateMessage replyTo, String quote) {
        Intent intent = new Intent(context, CreateMessageActivity.class);
        intent.putExtra("tapatalk_forum_id", tapatalkForumId);
        intent.putExtra("pm", replyTo);
        intent.putExtra("quote", quote);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        setContentView(R.layout.create_message);
        setupActionBar(initToolbar(findViewById(R.id.toolbar)));
        recipientsView = findViewById(R.id.pm_to);
        subjectView = findViewById(R.id.pm_subject_edit);
        contentView = findViewById(R.id.pm_content_edit);
        userSearch = new UserSearchLoader(getForumStatus(), this, new RecipientsCallback(this));
        PrivateMessage replyTo = (PrivateMessage) getIntent().getSerializableExtra("pm");
        if (replyTo != null) {
            // The reply's sender becomes a chip that has both names. recipientNames sends the
            // username, or the display name if the username is empty.
            UserBean sender = new UserBean();
            sender.setForumUsername(replyTo.getMsgFrom());
            sender.setForumUserDisplayName(replyTo.getMsgFromDisplay());
            recipientsView.addObject(sender);
            // A subject of "Hello" becomes "Re: Hello", and replying to that gives "Re: Re:
            // Hello".
            subjectView.setText("Re: " + replyTo.getSubject());
        }
        // The quote replaces the whole text. The watchers below are added only after this, so
        // prefilled text neither sets contentChanged nor starts a user search.
        if (getIntent().getStringExtra("quote") != null) {
            contentView.setText(getIntent().getStringExtra("quote"));
        }
        TextWatcher changes = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contentChanged = true;
            }

            public void afterTextChanged(Editable s) {
            }
        };
        subjectView.addTextChangedListener(changes);
        contentView.addTextChangedListener(changes);
        recipientsView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                String typed = typedRecipient();
                // The search waits for two characters after the last comma. With "alice, bo" it
                // searches "bo"; with "alice, b" it does nothing.
                if (typed.length() >= 2) {
                    userSearch.requestUserSearch(typed, 1, 20, typed);
                }
            }
        });
        findViewById(R.id.pm_add_recipient).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateMessageActivity.this, PmUserSearchActivity.class);
                intent.putExtra("tapatalk_forum_id", getForumStatus().getId());
                // The search screen gets the current names, which are usernames or display names,
                // under this key.
                intent.putStringArrayListExtra("added_userIds", recipientNames());
                startActivityForResult(intent, REQUEST_ADD_USER);
            }
        });
        findViewById(R.id.pm_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the system picker for any image type, and the result comes back as
                // REQUEST_IMAGE.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
            }
        });
        findViewById(R.id.pm_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /** The name being typed after the chips. */
    String typedRecipient() {
        String text = recipientsView.getText().toString();
        // With no comma, lastIndexOf gives -1, so +1 takes the whole text. "alice, bob " gives
        // "bob".
        return text.substring(text.lastIndexOf(',') + 1).trim();
    }

    ArrayList<String> recipientNames() {
        ArrayList<String> names = new ArrayList<>();
        for (Object object : recipientsView.getObjects()) {
            UserBean user = (UserBean) object;
            names.add(StringUtils.isEmpty(user.getForumUsername()) ? user.getForumUserDisplayName() : user.getForumUsername());
        }
        return names;
    }

    void send() {
        // The draft is filled before it is checked, so the checks read the same trimmed values
        // that are sent.
        MessageDraft draft = new MessageDraft();
        ArrayList<UserBean> recipients = new ArrayList<>();
        for (Object object : recipientsView.getObjects()) {
            recipients.add((UserBean) object);
        }
        draft.setRecipients(recipients);
        // The subject is trimmed, so a subject of only spaces fails the check below. The text is
        // sent as typed.
        draft.setSubject(subjectView.getText().toString().trim());
        draft.setContent(contentView.getText().toString());
        if (draft.getRecipients().isEmpty()) {
            StringUtils.showToast(this, getString(R.string.pm_no_recipient));
            return;
        }
        if (StringUtils.isEmpty(draft.getSubject())) {
            StringUtils.showToast(this, getString(R.string.pm_no_subject));
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.processing));
        progressDialog.show();
        // The server gets the names from recipientNames, not the UserBean objects in the draft.
        new MessageSender(getForumStatus(), this).send(recipientNames(), draft.getSubject(), draft.getContent())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendMessageSubscriber(this, (byte) 0));
    }

    public void hideProgressDialog() {
        // The dialog exists only after a send or an upload has started, so it can still be null
        // here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void onSendSuccess() {
        // Only the chips are cleared; the subject and text stay.
        recipientsView.clear();
    }

    /** Started for a result, the caller hears of the new message through it; else through EventBus. */
    public boolean shouldNotifyUpdate() {
        // getCallingActivity is null unless this screen was started with startActivityForResult.
        return getCallingActivity() == null;
    }

    /** Users found for the typed recipient text become its suggestions. */
    public void onUsersLoaded(List<UserBean> users, String key, String resultText) {
        // Results count only if their key still matches the text being typed. If a search for "bo"
        // returns after the user has typed "bob", it is dropped.
        if (users != null && key != null && key.equals(typedRecipient())) {
            recipientsView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, users));
            recipientsView.showDropDown();
        }
    }

    public void onUploadProgressChanged(String uploadId, float progress) {
        progressDialog = progressDialog == null ? new ProgressDialog(this) : progressDialog;
        // progress is a fraction. 0.456 gives (int) 45.6 = 45, shown as "45%".
        progressDialog.setMessage(getString(R.string.pm_uploading) + " " + (int) (progress * 100) + "%");
    }

    public void onUploadFinished(String tag, String uploadId) {
        hideProgressDialog();
    }

    public void onUploadSuccess(String imageTag, String tag, String uploadId) {
        // getSelectionStart is -1 when the field has no cursor, so Math.max puts the tag at the
        // start. Otherwise it goes in at the cursor.
        contentView.getText().insert(Math.max(0, contentView.getSelectionStart()), imageTag);
    }

    public void onUploadFailed(String uploadId) {
        StringUtils.showToast(this, getString(R.string.pm_upload_failed));
    }

    /**
     * Every failure and cancel path shows the same toast.
     */
    public void onUploadFailed(String first, String second, String tag, String uploadId) {
        StringUtils.showToast(this, getString(R.string.pm_upload_failed));
    }

    public void onUploadCancelled(UploadFileInfo fileInfo, String uploadId) {
        StringUtils.showToast(this, getString(R.string.pm_upload_failed));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that is cancelled, or returns no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picked user comes back as the "add_user" extra and becomes a new chip.
        if (requestCode == REQUEST_ADD_USER && data.getSerializableExtra("add_user") != null) {
            recipientsView.addObject(data.getSerializableExtra("add_user"));
        } else if (requestCode == REQUEST_IMAGE && data.getData() != null) {
            Uri uri = data.getData();
            // Because of the pre-increment, the first upload uses 1 in both the file name and the
            // id.
            UploadFileInfo file = new UploadFileInfo(uri, "image" + (++uploadCount) + ".png", String.valueOf(uploadCount));
            // A fresh dialog replaces any earlier one. It is shown before the upload starts.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.pm_uploading));
            progressDialog.show();
            new ImageUploader(getForumStatus(), this).upload(file, new ImageUploadCallback(this, file));
        }
    }
}
