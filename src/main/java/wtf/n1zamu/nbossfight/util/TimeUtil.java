package wtf.n1zamu.nbossfight.util;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public class TimeUtil {
    public long calculateTime(ZonedDateTime time) {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Europe/Moscow"));
        int currentDayOfWeek = now.getDayOfWeek().getValue();
        ZonedDateTime nextEventTime = time;

        if (now.isAfter(time)) {
            if (currentDayOfWeek == 1) { // Понедельник
                nextEventTime = time.plusDays(2); // Среда
            } else if (currentDayOfWeek == 2 || currentDayOfWeek == 4) { // Вторник, четверг
                nextEventTime = time.plusDays(1); // Среда, пятница
            } else if (currentDayOfWeek == 3) { // Среда
                nextEventTime = time.plusDays(2); // Пятница
            } else if (currentDayOfWeek == 5) { // Пятница
                nextEventTime = time.plusDays(3); // Понедельник
            } else if (currentDayOfWeek == 6) { // Суббота
                nextEventTime = time.plusDays(2); // Понедельник
            } else if (currentDayOfWeek == 7) { // Воскресенье
                nextEventTime = time.plusDays(1); // Понедельник
            }
        }

        return Duration.between(now, nextEventTime).getSeconds();
    }
}
