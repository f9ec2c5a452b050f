/*
 * Counts the seconds from the current Moscow time until the next event, given the event time on
 * today's date.
 */
package wtf.n1zamu.nbossfight.util;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public class TimeUtil {
    public long calculateTime(ZonedDateTime time) {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Europe/Moscow"));
        DayOfWeek currentDayOfWeek = now.getDayOfWeek();
        ZonedDateTime nextEventTime = time;

        // A time that has not yet passed is used unchanged. Otherwise the offset is added to time
        // rather than to now, so time must fall on today's date. The result moves to the next
        // Monday, Wednesday or Friday.
        if (now.isAfter(time)) {
            if (currentDayOfWeek == DayOfWeek.MONDAY) { // Понедельник
                nextEventTime = time.plusDays(2); // Среда
            } else if (currentDayOfWeek == DayOfWeek.TUESDAY || currentDayOfWeek == DayOfWeek.THURSDAY) { // Вторник, четверг
                nextEventTime = time.plusDays(1); // Среда, пятница
            } else if (currentDayOfWeek == DayOfWeek.WEDNESDAY) { // Среда
                nextEventTime = time.plusDays(2); // Пятница
            } else if (currentDayOfWeek == DayOfWeek.FRIDAY) { // Пятница
                nextEventTime = time.plusDays(3); // Понедельник
            } else if (currentDayOfWeek == DayOfWeek.SATURDAY) { // Суббота
                nextEventTime = time.plusDays(2); // Понедельник
            } else if (currentDayOfWeek == DayOfWeek.SUNDAY) { // Воскресенье
                nextEventTime = time.plusDays(1); // Понедельник
            }
        }

        // For example, at Friday 20:00 with time set to Friday 19:00, the next event is Monday
        // 19:00, 71 hours later, which gives 255600 seconds.
        return Duration.between(now, nextEventTime).getSeconds();
    }
}
