package com.syledor.tapatalkpro.directory.search;

import com.syledor.tapatalkpro.bean.InterestTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What the explore tab shows before a query: the explore categories. */
public class ExploreModel implements Serializable {
    private List<InterestTag> categoriesList = new ArrayList<>();

    public List<InterestTag> getCategoriesList() {
        return categoriesList;
    }

    public void setCategoriesList(List<InterestTag> categoriesList) {
        this.categoriesList = categoriesList;
    }
}
