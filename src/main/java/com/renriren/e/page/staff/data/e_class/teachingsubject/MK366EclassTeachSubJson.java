/*
 * data holds MK366EclassTeachSub entries, each a courseId with its courseName; code and message
 * are plain strings.
 */
package com.renriren.e.page.staff.data.e_class.teachingsubject;

import java.util.List;

/**
 * 返回：code、message 与 data
 */
public class MK366EclassTeachSubJson {
    private String code;
    private String message;
    private List<MK366EclassTeachSub> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366EclassTeachSub> getData() {
        return data;
    }
}
