/*
 * Hot city entry with no fields beyond TicketCityBaseResult, so its type starts at 1.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class TicketHotCityResult extends TicketCityBaseResult implements Serializable {
}
