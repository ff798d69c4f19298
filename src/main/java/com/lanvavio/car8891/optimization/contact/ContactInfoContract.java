/*
 * The contract the contact-list presenter uses to drive its screen: mark a position, open the
 * create or edit screen, show the loaded contacts and return the chosen one. ContactInfoActivity
 * implements the view.
 */
package com.lanvavio.car8891.optimization.contact;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.data.entity.ContactEntity;

import java.util.List;

public class ContactInfoContract {

    interface View extends IBaseView{

        void setCheckedPosition(int mCheckedPosition);

        void navigateToCreate(ContactEntity entity);


        void initialContacts(List<ContactEntity> entities);

        void returnResult(ContactEntity entity);


    }
}
