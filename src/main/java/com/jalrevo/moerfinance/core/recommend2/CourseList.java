/*
 * Wraps a list of CourseItem, parsed from the courses array of a JSON object or set directly
 * through setCourses.
 */
package com.jalrevo.moerfinance.core.recommend2;

import com.jalrevo.moerfinance.core.course.CourseItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseList {

    private List<CourseItem> courses;

    public CourseList(){

    }

    public CourseList(JSONObject jsonObject){
        if(jsonObject!=null){
            parseCourses(jsonObject);
        }
    }

    private void parseCourses(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("courses");
        // courses stays null when the object is null or has no courses array; an empty array gives
        // an empty list.
        if (jsonArray != null) {
            courses = new ArrayList<>();
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                // Each entry is passed on as optJSONObject, which is null for a non-object entry.
                courses.add(new CourseItem(jsonArray.optJSONObject(i)));
            }
        }
    }

    public List<CourseItem> getCourses() {
        return courses;
    }

    public void setCourses(List<CourseItem> courses) {
        this.courses = courses;
    }
}
