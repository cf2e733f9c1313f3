/*
 * Holds only a list of MK366EclassFeedBackDTOBean with its getter; none of the record's header
 * fields are included.
 */
package com.renriren.e.page.staff.data.e_class;

import java.util.List;

/**
 * 课时单的随堂反馈记录
 */
public class MK366EclassDetail {
    private List<MK366EclassFeedBackDTOBean> classFeedBackDTOs;

    public List<MK366EclassFeedBackDTOBean> getClassFeedBackDTOs() {
        return classFeedBackDTOs;
    }
}
