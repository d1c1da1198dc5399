/*
 * Pairs one GrowthItem with two flags saying whether it is the first or the last entry of its
 * month. The constructor sets all three values together.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class GrowthsResultWrapper implements Serializable {
    public GrowthItem data;
    public boolean isFirstInMonth;
    public boolean isLastInMonth;

    public GrowthsResultWrapper(GrowthItem data, boolean isFirstInMonth, boolean isLastInMonth) {
        this.data = data;
        this.isFirstInMonth = isFirstInMonth;
        this.isLastInMonth = isLastInMonth;
    }
}
