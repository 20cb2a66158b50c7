package com.syledor.tapatalkpro.ui;

final class SearchKeyWordsCounters {
	
	int cursor;
    int start;
    int end;
    int length;
    final SearchKeyWordsLayout layout;

    /**
     * Private, so only code inside this class can create instances.
     */
    private SearchKeyWordsCounters(SearchKeyWordsLayout layout){
        this.layout = layout;
    }
}
