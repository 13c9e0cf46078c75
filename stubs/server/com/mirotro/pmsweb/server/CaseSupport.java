// Part of the PMS server stand-in: what the repair and complaint areas share — list paging by time,
// the name of the staff member acting, and stage photos stored and appended to a case's three image lists.
package com.mirotro.pmsweb.server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToLongFunction;

final class CaseSupport {

    /** The app sets no page size; it pages until a page comes back empty. */
    static final int PAGE_SIZE = 10;

    private CaseSupport() {
    }

    /** One page, newest first: the rows older than the cursor, or the newest rows when it is 0. */
    static <T> ArrayList<T> newestBefore(Collection<T> rows, ToLongFunction<T> time, long cursor) {
        ArrayList<T> page = new ArrayList<>();
        for (T row : rows) {
            if (cursor == 0 || time.applyAsLong(row) < cursor) {
                page.add(row);
            }
        }
        page.sort(Comparator.comparingLong(time).reversed());
        return firstPage(page);
    }

    /** One page, oldest first: the rows after the cursor (0 = from the start), as the app appends them. */
    static <T> ArrayList<T> oldestAfter(Collection<T> rows, ToLongFunction<T> time, long cursor) {
        ArrayList<T> page = new ArrayList<>();
        for (T row : rows) {
            if (time.applyAsLong(row) > cursor) {
                page.add(row);
            }
        }
        page.sort(Comparator.comparingLong(time));
        return firstPage(page);
    }

    private static <T> ArrayList<T> firstPage(ArrayList<T> rows) {
        return rows.size() > PAGE_SIZE ? new ArrayList<>(rows.subList(0, PAGE_SIZE)) : rows;
    }

    /** The staff member's name, or the id itself for a user the server does not know. */
    static String staffName(PmsServer s, String userId) {
        Staff staff = s.staff.get(userId);
        return staff != null ? staff.userName : userId;
    }

    /** Stores each Base64 photo and appends it with the given type to the case's three parallel lists. */
    static void addPhotos(PmsServer s, List<String> imageDataList, int imageType,
                          ArrayList<String> imageIdList, ArrayList<String> imagePathList,
                          ArrayList<Integer> imageTypeList) {
        if (imageDataList == null) {
            return;
        }
        for (String data : imageDataList) {
            // The MIME decoder also accepts the line breaks that wrapped Base64 carries.
            String imageId = s.addImage(Base64.getMimeDecoder().decode(data));
            imageIdList.add(imageId);
            imagePathList.add("upload/" + imageId + ".jpg");
            imageTypeList.add(imageType);
        }
    }
}
