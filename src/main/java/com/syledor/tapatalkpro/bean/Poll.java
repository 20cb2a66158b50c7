/*
 * Holds a poll's settings, the current user's own votes and its options as plain fields with
 * getters and setters. It does no parsing or checking of its own, so every value is whatever the
 * caller stored.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A topic's poll, read from the topic map's poll entry (Topic.createTopicBean).
 */
public class Poll implements Serializable {
    private String title;
    private int length;
    private int maxOptions;
    private boolean canPublic;
    private boolean canVoting;
    private boolean canRevoting;
    private boolean canViewBeforeVote;
    /**
     * Both lists start empty rather than null, so a new poll can be iterated at once. The getters
     * return the stored list itself and the setters keep the list passed in, so a caller that adds
     * to a returned list changes this poll.
     */
    private List<String> myVotesList = new ArrayList<>();
    private ArrayList<VoteOption> optionList = new ArrayList<>();

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getLength() { return length; }
    public void setLength(int length) { this.length = length; }
    public int getMaxOptions() { return maxOptions; }
    public void setMaxOptions(int maxOptions) { this.maxOptions = maxOptions; }
    public boolean isCanPublic() { return canPublic; }
    public void setCanPublic(boolean canPublic) { this.canPublic = canPublic; }
    public boolean isCanVoting() { return canVoting; }
    public void setCanVoting(boolean canVoting) { this.canVoting = canVoting; }
    public boolean isCanRevoting() { return canRevoting; }
    public void setCanRevoting(boolean canRevoting) { this.canRevoting = canRevoting; }
    public boolean isCanViewBeforeVote() { return canViewBeforeVote; }
    public void setCanViewBeforeVote(boolean canViewBeforeVote) { this.canViewBeforeVote = canViewBeforeVote; }
    public List<String> getMyVotesList() { return myVotesList; }
    public void setMyVotesList(List<String> myVotesList) { this.myVotesList = myVotesList; }
    public ArrayList<VoteOption> getOptionList() { return optionList; }
    public void setOptionList(ArrayList<VoteOption> optionList) { this.optionList = optionList; }
}
