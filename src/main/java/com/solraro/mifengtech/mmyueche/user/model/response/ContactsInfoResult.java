/*
 * A passenger contact that extends UserBaseResult with id, name, document type, nationality and
 * ethnicity fields. It can be copied from a CustomerPassengerGetListResult. Both equality and the
 * hash code rest on id alone, so hash-based collections treat contacts with the same id as one
 * entry.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class ContactsInfoResult extends UserBaseResult implements Serializable {
    public String id;
    public String name;

    public ContactsInfoResult() {
    }

    /**
     * Copies the shown fields one by one. The nationality and nation fields are not copied and
     * stay null.
     */
    public ContactsInfoResult(CustomerPassengerGetListResult contactsInfoModel) {
        this.id = contactsInfoModel.id;
        this.name = contactsInfoModel.name;
        this.phone = contactsInfoModel.phone;
        this.id_card = contactsInfoModel.id_card;
        // The source type is converted with toString only when present, so a null source type
        // leaves this type unset instead of throwing.
        if (contactsInfoModel.type != null)
            this.type = contactsInfoModel.type.toString();
        this.id_type = contactsInfoModel.id_type;
        this.email = contactsInfoModel.email;
        this.id_type_show = contactsInfoModel.id_type_show;
    }

    public String id_type_show;


    public String id_type;

    /**
     * 国籍
     */
    public String nationality;

    /**
     * 国籍apptext
     */
    public String nationality_show;
    /**
     * 民族
     */
    public String nation;

    /**
     * 民族apptext
     */
    public String nation_show;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }


        // instanceof rejects null and admits subclasses, so equals(null) returns false.
        if (!(obj instanceof ContactsInfoResult)) {
            return false;
        }
        ContactsInfoResult lhs = (ContactsInfoResult) obj;
        // Two contacts with null ids count as equal. Otherwise the ids must match by equals,
        // whatever the names or phones are.
        if (this.id == null) {
            if (lhs.id != null) {
                return false;
            }
        } else if (!this.id.equals(lhs.id)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 37;
        int result = 17;
        // Uses only id, which keeps it consistent with equals. A null id hashes to 37 * 17 + 0 =
        // 629.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }
}
