/*
 * Shows a forum picker list for a moderation or sharing screen and passes the user's choice back
 * to the host activity. A ModerateForumAdapter, built once in onActivityCreated, feeds the
 * SectionTitleListView inflated in onCreateView. Depending on the host's moderateType, it loads
 * forums, topics or merge topics. The bottom button's text and visibility are worked out again in
 * onPrepareOptionsMenu from the adapter's current forum, so code that moves the adapter calls
 * invalidateOptionsMenu. Pressing up walks back through the adapter's back stack, and once that
 * stack is empty it finishes the activity and returns the forum cookie.
 */
package com.syledor.tapatalkpro.forum.moderator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.forum.ForumHelper;
import com.syledor.tapatalkpro.forum.moderator.adapter.ModerateForumAdapter;
import com.syledor.tapatalkpro.ics.ForumOptionsMenuFragment;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.view.SectionTitleListView;
import com.syledor.tapatalkpro.view.OnListScrollListener;
import com.tapatalk.outlawstarnexus.R;

@Deprecated
public final class ModeratorFragment extends ForumOptionsMenuFragment {
	private ForumStatus forumStatus;
	BaseActivity activity;
	SectionTitleListView topicList;
	public ModerateForumAdapter adapter = null;
	private View rootView = null;
	public TextView shareText;
	private boolean isLoading = false;
	
	public Topic topic;
	public EditText editText = null;
	/**
	 * Sets fields directly instead of using arguments; only forumStatus is saved in
	 * onSaveInstanceState, so a fragment recreated by the system has a null topic.
	 */
	public static ModeratorFragment newInstance(ForumStatus forumStatus, Topic topic2) {
		ModeratorFragment fragment = new ModeratorFragment();
		fragment.forumStatus = forumStatus;		
		fragment.topic = topic2;
		return fragment;
	}
	public LinearLayout noResultLayout = null;
	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restores the forum status written by onSaveInstanceState, replacing the value
		// newInstance set.
		if(savedInstanceState != null)
			forumStatus =  (ForumStatus) savedInstanceState.getSerializable("forumstatus");
		activity= (BaseActivity) getActivity();
		if ( activity instanceof BaseActivity) {
			 shareText.setBackground(ForumHelper.getInstance().getShareButtonBackground((BaseActivity) activity));
		}
		// The title follows the host's moderateType; type 2 uses the topic title and keeps the
		// existing title when topic is null, and hosts other than ModerateActivity get the
		// share-image title.
		ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		if(activity instanceof ModerateActivity) {
			if(((ModerateActivity)activity).moderateType == 0) {
				actionBar.setTitle(activity.getResources().getString(R.string.create_topic_select_forum));
			} else if(((ModerateActivity)activity).moderateType == 3) {
				actionBar.setTitle(activity.getResources().getString(R.string.moderation_move_post));
			} else if(((ModerateActivity)activity).moderateType == 4) {
				actionBar.setTitle(activity.getResources().getString(R.string.moderation_merge_topic));
			} else if(((ModerateActivity)activity).moderateType == 5) {
				actionBar.setTitle(activity.getResources().getString(R.string.moderation_merge_post));
			} else if (((ModerateActivity)activity).moderateType == 2){
				if(null != topic) {
					actionBar.setTitle(topic.getTitle());
				}
			}
		} else {
			actionBar.setTitle(activity.getResources().getString(R.string.share_image_title));
		}

	
		shareText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only once the adapter has a non-empty selectedTarget; otherwise a long
				// toast asks for a target. After the type-specific step, the current forum is
				// looked up in forumMap under "forumId|" plus its subforum id (e.g. "forumId|12"),
				// appended to selectedForums, and the list refreshed.
				if(adapter.selectedTarget != null && adapter.selectedTarget.length() > 0) {
					if(activity instanceof ModerateActivity) {
					    // Type 0 enters the current forum, while types 2, 3 and 6 open host
					    // dialogs 80, 81 and 82; other types do only the bookkeeping below.
					    if(((ModerateActivity)activity).moderateType == 0) {
							adapter.enterForum((Subforum) adapter.forumMap.get("forumId|" + adapter.currentForum.getSubforumId()));
					    } else if( ((ModerateActivity)activity).moderateType == 2) {
					    	activity.showDialog(80);
					    }else if( ((ModerateActivity)activity).moderateType == 3) {
					    	activity.showDialog(81);
					    }
						else if( ((ModerateActivity)activity).moderateType == 6) {
					    	activity.showDialog(82);
					    } 
				} else {
					// The instanceof test also skips a missing entry before the cast.
					if(adapter.forumMap.get("forumId|" + adapter.currentForum.getSubforumId()) instanceof Subforum) {
						adapter.enterForum((Subforum) adapter.forumMap.get("forumId|" + adapter.currentForum.getSubforumId()));
					}
				}
				 
				 adapter.selectedForums.add((Subforum) adapter.forumMap.get("forumId|" + adapter.currentForum.getSubforumId()));
				 adapter.refresh();	
				} else {
					Toast.makeText(activity, activity.getString(R.string.move_target_missed_message), Toast.LENGTH_LONG).show();
				} 
			}
		});
		// The adapter == null guard stops a later call from rebuilding the adapter and restarting
		// its load; without forumStatus or the list, nothing is loaded.
		if(adapter == null && forumStatus != null && topicList != null) {
			// Type 4 turns on load-more before building the adapter and lists topics with
			// selection off; type 5 loads topics for the host's mergeTarget; every other case
			// loads forums.
			if(activity instanceof ModerateActivity && ((ModerateActivity)activity).moderateType == 4) {
				topicList.setLoadingMoreEnabled(true);
			}
			adapter = new ModerateForumAdapter(activity, topicList, forumStatus);
		    if(activity instanceof ModerateActivity) {
				if(((ModerateActivity)activity).moderateType == 4) {
					adapter.setSelectable(false);
					adapter.loadTopics();			
				} else if(((ModerateActivity)activity).moderateType == 5) {
					adapter.loadMergeTopics(((ModerateActivity)activity).mergeTarget);
				} else {
					adapter.loadForums();
				}
		    } else {
		    	adapter.loadForums();
		    }   
		}
	
		
		topicList.setOnScrollListenerForOther( new OnListScrollListener() {

					@Override
					public void onScroll(int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// Fires when the last row is on screen, e.g. first 10 plus 10 visible
						// equals 20 total. isLoadingMore is set right after loadMore so the next
						// scroll events don't request another page, and currentPage <= totalPages
						// stops requests past the loader's page count.
						if (firstVisibleItem + visibleItemCount == totalItemCount) {
							if (adapter != null && !adapter.isLoadingMore) { // load more
								if (adapter.loader != null && adapter.loader.currentPage <= adapter.loader.totalPages) {
									topicList.setLoadingMoreEnabled(true);
									adapter.loader.loadMore();
									adapter.isLoadingMore = true;
							     } 
							}
						}
				}
			
			
		});
		// Rebuilds the menu so onPrepareOptionsMenu labels the button for the new adapter.
		activity.invalidateOptionsMenu();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs before onActivityCreated, which uses topicList and shareText found here.
		rootView = inflater.inflate(R.layout.forummainview, null);
		topicList = (SectionTitleListView) rootView.findViewById(R.id.topicmain);
		shareText = (TextView) rootView.findViewById(R.id.share_to);
		noResultLayout = (LinearLayout) rootView.findViewById(R.id.no_result_lay);
		return rootView;
	}

	
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			 // Up first pops the adapter's navigation stack and relabels the button; only at the
			 // root does it finish, returning the forum cookie under "cookie" with RESULT_OK.
			 if (null != adapter.backStack && !adapter.backStack.empty()) {
				adapter.goBack();
				activity.invalidateOptionsMenu();
			} else {
				Intent intent = new Intent();
				intent.putExtra("cookie", forumStatus.getCookie());
				activity.setResult(Activity.RESULT_OK, intent);
			    activity.finish();
			}	
			
			return true;
			
		}else {
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Runs before the early returns, so group 0 is removed even while detached.
		menu.removeGroup(0);
		if(activity == null)
			return;
		if(getActivity() == null)
			return;
		// The label is a prefix plus the quoted forum name: post_to for type 0, topic_move for 2
		// and 3, topic_merge for 6, share_image_buttom otherwise; types 4 and 5 hide the button,
		// and a null currentForum hides it in each branch.
		if(shareText != null && adapter != null && getActivity() instanceof ModerateActivity  ) {
		        if(((ModerateActivity)getActivity()).moderateType == 0) {
			         if(adapter.currentForum != null) {
					   shareText.setText(getActivity().getResources().getString(R.string.post_to) + "\"" + adapter.currentForum.getName() + "\"");
			    }else {
			    	shareText.setVisibility(View.GONE);
			    }
		        }  else if(((ModerateActivity)getActivity()).moderateType == 4 
				      || ((ModerateActivity)getActivity()).moderateType == 5) {
			           shareText.setVisibility(View.GONE);
		        } else if (((ModerateActivity)getActivity()).moderateType == 2 
		        	   || ((ModerateActivity)getActivity()).moderateType == 3){
		        	        if(adapter.currentForum != null) {
		   					   shareText.setText(getActivity().getResources().getString(R.string.topic_move) + "\"" + adapter.currentForum.getName() + "\"");
		   					   shareText.setVisibility(View.VISIBLE);
		   			        }else {
		   			             shareText.setVisibility(View.GONE);
		   			        }
		        } else if(((ModerateActivity)getActivity()).moderateType == 6) {
		        	        if(adapter.currentForum != null) {
		   					   shareText.setText(getActivity().getResources().getString(R.string.topic_merge) + "\"" + adapter.currentForum.getName() + "\"");
		   			        }else {
		   			             shareText.setVisibility(View.GONE);
		   			        }
		        } else {
		           // The default branch also hides the button while the list is empty or the
		           // current forum is sub-only.
		           if(adapter != null && adapter.dataList.size() > 0) {
		     	 	    if(adapter.currentForum != null && !adapter.currentForum.isSubOnly()) {
		     	 	          shareText.setText(getActivity().getResources().getString(R.string.share_image_buttom) + "\"" + adapter.currentForum.getName() + "\"");
		     	      	}else {
		     			       shareText.setVisibility(View.GONE);
		     		        }
		           }else {
					     shareText.setVisibility(View.GONE);
				   }
		      }
	  } else if(shareText != null) {
		  // Outside ModerateActivity the label comes from the adapter's share target name and is
		  // hidden while that name is empty.
		  if(adapter == null || StringUtils.isEmpty((CharSequence) adapter.getShareTargetName())) {
			  shareText.setVisibility(View.GONE);
		  } else {
			  shareText.setVisibility(View.VISIBLE);
		      shareText.setText(activity.getString(R.string.share_image_buttom)+ 
		    		   adapter.getShareTargetName());
		    
		  }
		
	  }
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only forumStatus is saved; onActivityCreated reads it back under the same key.
		outState.putSerializable("forumstatus", forumStatus);
		
	}
  public ProgressDialog progressDialog;

}
