/*
 * Single units and unit ranges, like YEAR TO MONTH, that the qualifier can name.
 */
package evriro.gsqlparser;

/** The qualifier of an INTERVAL literal. */
public enum EIntervalType {
    itYear, itMonth, itDay, itHour, itMinute, itSecond,
    itYearToMonth, itDayToHour, itDayToMinute, itDayToSecond, itHourToMinute, itHourToSecond, itMinuteToSecond
}
