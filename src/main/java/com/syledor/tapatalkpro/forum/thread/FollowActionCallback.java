/*
 * Records a successful follow on the profile bean by setting its following flag, so later reads of
 * the bean see the user as followed. The stored fragment is not read here.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.action.follow.FollowCallback;
import com.syledor.tapatalkpro.bean.ProfilesCheckFollowBean;

final class FollowActionCallback
    implements FollowCallback
{
    final ThreadFragment2 threadFragment;
    final ProfilesCheckFollowBean bean;

    FollowActionCallback(ThreadFragment2 threadFragment, ProfilesCheckFollowBean profilescheckfollowbean)
    {
        this.threadFragment = threadFragment;
        bean = profilescheckfollowbean;
    }

    @Override
    public final void onFollowed()
    {
        bean.setIs_following(true);
    }
}
