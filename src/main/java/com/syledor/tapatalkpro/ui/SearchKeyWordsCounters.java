package com.syledor.tapatalkpro.ui;

final class SearchKeyWordsCounters {
	
	int cursor;
    int start;
    int end;
    int length;
    final SearchKeyWordsLayout layout;

    /**
     * One child's bounds, kept by the layout that measured it.
     */
    SearchKeyWordsCounters(SearchKeyWordsLayout layout){
        this.layout = layout;
    }
}
