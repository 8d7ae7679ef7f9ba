/*
 * Static helpers that cut fixed character positions out of date and time strings and reformat them
 * with SimpleDateFormat, using the default locale and time zone. convertDate builds on getDay; the
 * other methods stand alone.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String getDay(String date)
    {
        // Characters 8 and 9 are the day when the text starts with yyyy-MM-dd; a string shorter
        // than ten characters throws.
        if(date!=null)
        return date.substring(8, 10);
        else
            return "";
    }

    public static String formatDate(Date date )
    {

         return SimpleDateFormat.getDateInstance().format(date);
    }


    public static String parseJsonDate(String jsonDate)
    {
        if(!jsonDate.isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            // For /Date(1234)/ the two replaces leave 1234, which is then read as milliseconds
            // since the epoch.
            jsonDate = jsonDate.replace("/Date(", "");
            jsonDate = jsonDate.replace(")/", "");
            Long timestamp = Long.valueOf(jsonDate);
            calendar.setTimeInMillis(timestamp);
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
            return formatter.format(calendar.getTime());
        }
        else
            return "";
    }

    public static String formatTimeString(String time) {
        // For PT10H30M15S this gives 10:30:15.
        return (time.substring(2, 4) + ":" + time.substring(5, 7) + ":" + time.substring(8, 10));

    }


    public static String convertDate(String mydate)
    {
        SimpleDateFormat objSDF = null;
        String retval = "";
        try {
            if(mydate!=null) {
                String day = getDay(mydate);
                String year = mydate.substring(0, 4);
                String month = mydate.substring(5, 7);
                String date = day + month + year;
                objSDF = new SimpleDateFormat("ddMMyyyy");
                Date dt = objSDF.parse(date);
                objSDF = new SimpleDateFormat("dd/MM/yyyy");
                retval = objSDF.format(dt);
            }
        } catch (Exception e) {
            // Input that is too short or not numeric ends up here and leaves retval empty.
            e.printStackTrace();
        }
        return retval;
    }
}
