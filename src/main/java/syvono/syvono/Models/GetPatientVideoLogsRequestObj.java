/*
 * Carries four lists, filters, aggregates, groupBy and having, as one request body. Gson writes
 * them under their field names, and the Gson built in RetrofitClient does not enable null
 * serialization, so any list left unset is left out of the JSON.
 */
package syvono.syvono.Models;

import java.util.ArrayList;

public class GetPatientVideoLogsRequestObj {
    private ArrayList<FiltersObj> filters;
    private ArrayList<AggregatesObj> aggregates;
    private ArrayList<GroupByObj> groupBy;
    private ArrayList<HavingObj> having;

    public ArrayList<FiltersObj> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<FiltersObj> filters) {
        this.filters = filters;
    }

    public ArrayList<AggregatesObj> getAggregates() {
        return aggregates;
    }

    public void setAggregates(ArrayList<AggregatesObj> aggregates) {
        this.aggregates = aggregates;
    }

    public ArrayList<GroupByObj> getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(ArrayList<GroupByObj> groupBy) {
        this.groupBy = groupBy;
    }

    public ArrayList<HavingObj> getHaving() {
        return having;
    }

    public void setHaving(ArrayList<HavingObj> having) {
        this.having = having;
    }
}
