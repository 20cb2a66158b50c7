/*
 * Shows the user's attachments in a paged list of 30 per request, with pull-to-refresh and
 * load-more. The attachments list is shared with MyAttachmentsAdapter, so each change to it is
 * followed by notifyDataSetChanged. loadAttachments drives both paths: a refresh starts page at 1
 * and replaces the list, and a load-more raises page first and appends. Tapping a row opens a
 * dialog whose choice deletes, shares or opens that attachment.
 */
package com.syledor.tapatalkpro.activity.directory.ics;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;

import com.syledor.base.BaseListFragment;
import com.syledor.tapatalkpro.action.AttachmentLoadCallback;
import com.syledor.tapatalkpro.action.AttachmentDeleter;
import com.syledor.tapatalkpro.action.AttachmentLoader;
import com.syledor.tapatalkpro.action.AttachmentDeleteCallback;
import com.syledor.tapatalkpro.bean.AttachmentViewFactory;
import com.syledor.tapatalkpro.bean.MyAttachmentBean;
import com.syledor.tapatalkpro.util.PermissionDialog;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.ActionListener;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.List;

public final class MyAttachmentsFragment extends BaseListFragment implements OnAttachmentClickListener {
    MyAttachmentsAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * This list is handed to the adapter in onActivityCreated and is changed only in place here.
     */
    List<MyAttachmentBean> attachments = new ArrayList<>();
    /**
     * This is the page number for the next request. It resets to 1 on refresh and grows by one on
     * each load-more, before the request starts; a failed load-more takes it back.
     */
    int page = 1;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        activity = (MyHistoryActivity) getActivity();
        adapter = new MyAttachmentsAdapter(activity, attachments, this);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The loading view covers the list until the first request answers. onSuccess hides it,
        // and onFailure hides it only on a refresh.
        showLoadingView();
        recyclerView.setLoadingListener(new ActionListener() {
            @Override
            public final void onLoadMore() {
                page++;
                loadAttachments(false);
            }
        });
        swipeRefreshLayout.setColorSchemeResources(ThemeColorUtils.getRefreshColors());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                page = 1;
                loadAttachments(true);
            }
        });
        // Pull-to-refresh stays off until the first load answers, whether it succeeds or fails, so
        // a swipe can't start a second page-1 request while the first is running.
        swipeRefreshLayout.setEnabled(false);
        loadAttachments(true);
    }

    @Override
    public final void onAttachmentClick(final MyAttachmentBean bean) {
        new AlertDialog.Builder(activity).setTitle(bean.getOriginalName()).setItems(R.array.attach_operation, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int position) {
                // Index 0 acts only when the bean has a share id; without one the dialog closes
                // and nothing changes. The row is removed right after the delete request is sent,
                // not when the reply arrives.
                if (position == 0) {
                    if (!StringUtils.isEmpty(bean.getShareId())) {
                        new AttachmentDeleter(activity).delete(bean.getShareId(), new AttachmentDeleteCallback() {
                        });
                        attachments.remove(bean);
                        adapter.notifyDataSetChanged();
                    }
                } else if (position == 1) {
                    Context context = activity;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The attachment's link is shared as plain text through the system chooser.
                    intent.putExtra(Intent.EXTRA_TEXT, bean.getShareUrl());
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
                } else {
                    // Any index past 1 opens the file by its URL, and the original name is set on
                    // the factory and also passed to openAttachment.
                    AttachmentViewFactory factory = new AttachmentViewFactory();
                    factory.fileName = bean.getOriginalName();
                    factory.openAttachment(activity, null, bean.getUrl(), bean.getOriginalName());
                }
            }
        }).create().show();
    }

    private void loadAttachments(final boolean refresh) {
        AttachmentLoader loader = new AttachmentLoader(activity);
        // Asks for 30 items of the default type on the current page. Refresh and load-more take
        // the same steps except where refresh is tested.
        loader.load(30, page, AttachmentLoader.DEFAULT_TYPE, new AttachmentLoadCallback() {
            @Override
            public final void onFailure() {
                if(swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(true);
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A failed refresh shows the no-attachments view and leaves the list as it was.
                if(refresh){
                    hideLoadingView();
                    showEmptyView(activity.getString(R.string.no_attach), R.drawable.empty_attachment);
                } else {
                    // This undoes the increment from onLoadMore. Example: after a refresh and two
                    // load-mores, page is 3. If that request fails, page returns to 2, so the next
                    // load-more asks for page 3 again.
                    page--;
                    hideEmptyView();
                }
            }

            @Override
            public final void onSuccess(List<MyAttachmentBean> list) {
                hideLoadingView();
                recyclerView.loadMoreComplete();
                if(swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(true);
                    swipeRefreshLayout.setRefreshing(false);
                }
                int i = 0;
                // An empty or null answer on a refresh clears the list and shows the empty view.
                // On a load-more the list stays, and page keeps its raised value.
                if (list == null || list.size() <= 0) {
                    if (refresh) {
                        attachments.clear();
                        adapter.notifyDataSetChanged();
                        hideLoadingView();
                        showEmptyView(activity.getString(R.string.no_attach), R.drawable.empty_attachment);
                    } else {
                        hideEmptyView();
                    }
                } else {
                    hideEmptyView();
                    // A refresh drops the old items before the new page is added, while a
                    // load-more appends after them. With full pages of 30, the second page's items
                    // sit at positions 30 to 59.
                    if (refresh) {
                        attachments.clear();
                    }
                    while (i < list.size()) {
                        attachments.add(list.get(i));
                        i++;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled. When its first permission is refused, a PermissionDialog
        // for the same code is shown.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            new PermissionDialog(activity, 2).show();
        }
    }


}
