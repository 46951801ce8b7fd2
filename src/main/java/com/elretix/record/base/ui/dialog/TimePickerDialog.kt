/*
 * Shows a bottom-anchored, non-cancelable dialog of five linked wheels (year, month, day, hour,
 * minute) that opens on the current date and time and limits choices to the range set by the
 * constructor's start and end values. Each wheel uses a NumberAdapter range, so a wheel's index
 * plus its list's first value is the chosen number. Selecting an item rebuilds the lists below it:
 * the year rebuilds months and days, and the month rebuilds days. Each rebuild is followed by the
 * hour list and then the minute list, because a narrower list depends on whether the wheels above
 * sit at their first or last index. The currentYear field carries the chosen year between these
 * listeners and getTime, which formats the choice as the string handed to the confirm callback
 * before the dialog closes.
 */
package com.elretix.record.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elretix.record.R
import com.elretix.record.base.widget.wheelview.view.WheelView
import com.elretix.record.databinding.BaseDialogTimePickerBinding
import java.util.Calendar
import adapter.NumberAdapter

/**
 * The start/end pairs narrow a wheel only at the edges of the range: startMonth applies only in
 * startYear, startDay only in startYear's startMonth, and so on down to minutes. endDay is also
 * written by initView, which lowers it to the length of the month it is shown in.
 */
class TimePickerDialog(
    val context: Context,
    var startYear: Int = 1900,
    var endYear: Int = 2100,
    var startMonth: Int = 1,
    var endMonth: Int = 12,
    var startDay: Int = 1,
    var endDay: Int = 31,
    var startHour: Int = 0,
    var endHour: Int = 23,
    var startMinute: Int = 0,
    var endMinute: Int = 59,
) {

    /**
     * Inflated as a property initializer so it exists before the init block, which puts
     * binding.root into the dialog.
     */
    private val binding: BaseDialogTimePickerBinding =
        BaseDialogTimePickerBinding.inflate(LayoutInflater.from(context))

    /**
     * Set by setOnSureClickListener; while null, confirming only closes the dialog.
     */
    private var sureClickListener: ((String) -> Unit)? = null
    private var dialog: Dialog? = null
    /**
     * Year the year wheel currently selects, which is 0 until init reads the clock and is then
     * updated by refreshYear. The month listener and getTime compare it with startYear and endYear
     * to know where the month list begins.
     */
    private var currentYear: Int = 0

    init {
        // dialog theme resource
        dialog = Dialog(context, R.style.MNCustomDialog)
        // Neither the back key nor an outside touch closes the dialog; only the two buttons do,
        // through onSure and onCancel.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(binding.root)
        // The window attributes are edited and written back so the dialog spans the screen width,
        // sizes to its content and sits at the bottom.
        val window = dialog?.window
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes = params
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based (0 for January); initView either adds 1 to it or uses it
        // directly as an index into a list that starts at 1.
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        val currentMinute = calendar.get(Calendar.MINUTE)
        this.currentYear = currentYear
        // The wheels open on the present moment; initView does not clamp the indexes it derives,
        // so they match the clock only when now lies inside the configured range.
        initView(
            currentYear,
            currentMonth,
            currentDay,
            currentHour,
            currentMinute,
            true
        )
        binding.sure.setOnClickListener(::onSure)
        binding.del.setOnClickListener(::onCancel)
    }

    /**
     * Builds each wheel's list from the range and the given moment, selects that moment, and then
     * installs the listeners that keep the lower wheels consistent. The lists are built top-down
     * because the day, hour and minute bounds read the wheels above, which must already hold their
     * selection.
     */
    private fun initView(
        currentYear: Int,
        currentMonth: Int,
        currentDay: Int,
        currentHour: Int,
        currentMinute: Int,
        isLeap: Boolean
    ) {
        // Month numbers, as strings, with 31 days and with 30 days; a month in neither list is
        // February, whose length follows the leap-year test.
        val yearBigNumberList = arrayListOf("1", "3", "5", "7", "8", "10", "12")
        val yearSmallNumberList = arrayListOf("4", "6", "9", "11")
        var isLeapYear = false
        // Turns Calendar's zero-based month into the 1-based number that the range and the lists
        // use.
        var month = currentMonth + 1
        // 年
        binding.year.adapter = NumberAdapter(startYear, endYear, "年")
        // The index is the offset from startYear: a year 25 after startYear sits at index 25.
        binding.year.currentItem = currentYear - startYear
        binding.year.gravity = Gravity.CENTER
        // 月
        if (startYear == endYear) {
            binding.month.adapter = NumberAdapter(startMonth, endMonth, "月")
            binding.month.currentItem = currentMonth + 1 - startMonth
        } else if (currentYear == startYear) {
            binding.month.adapter = NumberAdapter(startMonth, 12, "月")
            binding.month.currentItem = currentMonth + 1 - startMonth
        } else if (currentYear == endYear) {
            binding.month.adapter = NumberAdapter(1, endMonth, "月")
            binding.month.currentItem = currentMonth
        } else {
            binding.month.adapter = NumberAdapter(1, 12, "月")
            binding.month.currentItem = currentMonth
        }
        binding.month.gravity = Gravity.CENTER
        // 日
        if ((currentYear % 4 == 0 && currentYear % 100 != 0) || (currentYear % 400 == 0)) {
            isLeapYear = true
        }
        // Four cases for the day list. A range within a single month uses both startDay and
        // endDay, the range's first month uses startDay, its last month uses endDay, and any other
        // month uses the full month. endDay is clamped to the month's length, so endDay 31 in
        // April becomes 30, and the property keeps that value.
        if (startYear == endYear && startMonth == endMonth) {
            if (yearBigNumberList.contains(month.toString())) {
                val maxDays = 31
                if (endDay > maxDays) {
                    endDay = maxDays
                }
                binding.day.adapter = NumberAdapter(startDay, endDay, "日")
            } else if (yearSmallNumberList.contains(month.toString())) {
                val maxDays = 30
                if (endDay > maxDays) {
                    endDay = maxDays
                }
                binding.day.adapter = NumberAdapter(startDay, endDay, "日")
            } else if (isLeapYear) {
                val maxDays = 29
                if (endDay > maxDays) {
                    endDay = maxDays
                }
                binding.day.adapter = NumberAdapter(startDay, endDay, "日")
            } else {
                val maxDays = 28
                if (endDay > maxDays) {
                    endDay = maxDays
                }
                binding.day.adapter = NumberAdapter(startDay, endDay, "日")
            }
            // The list begins at startDay, so the index is relative to it: startDay 10 and day 14
            // give index 4.
            binding.day.currentItem = currentDay - startDay
        } else if (currentYear == startYear && month == startMonth) {
            if (yearBigNumberList.contains(month.toString())) {
                binding.day.adapter = NumberAdapter(startDay, 31, "日")
            } else if (yearSmallNumberList.contains(month.toString())) {
                binding.day.adapter = NumberAdapter(startDay, 30, "日")
            } else if (isLeapYear) {
                binding.day.adapter = NumberAdapter(startDay, 29, "日")
            } else {
                binding.day.adapter = NumberAdapter(startDay, 28, "日")
            }
            binding.day.currentItem = currentDay - startDay
        } else if (currentYear == endYear && month == endMonth) {
            if (yearBigNumberList.contains(month.toString())) {
                val maxDays = 31
                if (endDay > maxDays) {
                    endDay = maxDays
                }
                binding.day.adapter = NumberAdapter(1, endDay, "日")
            } else if (yearSmallNumberList.contains(month.toString())) {
                val maxDays = 30
                if (endDay > maxDays) {
                    endDay = maxDays
                }
                binding.day.adapter = NumberAdapter(1, endDay, "日")
            } else if (isLeapYear) {
                val maxDays = 29
                if (endDay > maxDays) {
                    endDay = maxDays
                }
                binding.day.adapter = NumberAdapter(1, endDay, "日")
            } else {
                val maxDays = 28
                if (endDay > maxDays) {
                    endDay = maxDays
                }
                binding.day.adapter = NumberAdapter(1, endDay, "日")
            }
            // This list starts at 1, so the zero-based index is the day minus 1.
            binding.day.currentItem = currentDay - 1
        } else {
            if (yearBigNumberList.contains(month.toString())) {
                binding.day.adapter = NumberAdapter(1, 31, "日")
            } else if (yearSmallNumberList.contains(month.toString())) {
                binding.day.adapter = NumberAdapter(1, 30, "日")
            } else if (isLeapYear) {
                binding.day.adapter = NumberAdapter(1, 29, "日")
            } else {
                binding.day.adapter = NumberAdapter(1, 28, "日")
            }
            binding.day.currentItem = currentDay - 1
        }
        binding.day.gravity = Gravity.CENTER
        // 小时
        refreshHour()
        // Offset from the list's first hour, startHour on the range's first day: with startHour 8
        // and 14:00 now, index 6 is selected.
        binding.hour.currentItem = currentHour - if (isAtStart(binding.day)) startHour else 0
        binding.hour.gravity = Gravity.CENTER
        // 分钟
        refreshMinute()
        // Minutes follow the same offset rule, keyed on the hour wheel. The hour must already be
        // selected, since isAtStart(binding.hour) reads its index.
        binding.min.currentItem = currentMinute - if (isAtStart(binding.hour)) startMinute else 0
        binding.min.gravity = Gravity.CENTER

        // A year change rebuilds months, days, hours and minutes through refreshYear, which reuses
        // the two month-length lists.
        binding.year.setOnItemSelectedListener({ index -> refreshYear(yearBigNumberList, yearSmallNumberList, index) })
        // A month change rebuilds the day list with bounds chosen by where the month lies in the
        // range, then rebuilds the hour and minute lists.
        binding.month.setOnItemSelectedListener({ index ->
            var monthIndex = index + 1 // month cannot be zero
            // Inside this lambda, currentYear is the field kept by refreshYear, not the initView
            // parameter of the same name that was fixed at opening; hence the qualified
            // this@TimePickerDialog form.
            if (startYear == endYear) {
                monthIndex += (startMonth - 1) // 月起始不是1月的情况 // cause the start month is not jan
                if (startMonth == endMonth) {
                    setReDay(
                        this@TimePickerDialog.currentYear,
                        monthIndex,
                        startDay,
                        endDay,
                        yearBigNumberList,
                        yearSmallNumberList
                    )
                } else if (startMonth == monthIndex) {
                    setReDay(
                        this@TimePickerDialog.currentYear,
                        monthIndex,
                        startDay,
                        31,
                        yearBigNumberList,
                        yearSmallNumberList
                    )
                } else if (endMonth == monthIndex) {
                    setReDay(
                        this@TimePickerDialog.currentYear,
                        monthIndex,
                        1,
                        endDay,
                        yearBigNumberList,
                        yearSmallNumberList
                    )
                } else {
                    setReDay(
                        this@TimePickerDialog.currentYear,
                        monthIndex,
                        1,
                        31,
                        yearBigNumberList,
                        yearSmallNumberList
                    )
                }
            } else if (this.currentYear == startYear) {
                // The startYear list begins at startMonth, so the index is shifted: startMonth 5
                // and index 2 give month 7.
                monthIndex += (startMonth - 1)
                if (monthIndex == startMonth) {
                    setReDay(
                        this@TimePickerDialog.currentYear,
                        monthIndex,
                        startDay,
                        31,
                        yearBigNumberList,
                        yearSmallNumberList
                    )
                } else {
                    setReDay(
                        this@TimePickerDialog.currentYear,
                        monthIndex,
                        1,
                        31,
                        yearBigNumberList,
                        yearSmallNumberList
                    )
                }
            } else if (this.currentYear == endYear) {
                // The endYear list begins at 1, so index + 1 is the month number, and it is
                // compared with endMonth to decide whether endDay applies.
                if (index + 1 == endMonth) {
                    setReDay(
                        this@TimePickerDialog.currentYear,
                        binding.month.currentItem + 1,
                        1,
                        endDay,
                        yearBigNumberList,
                        yearSmallNumberList
                    )
                } else {
                    setReDay(
                        this@TimePickerDialog.currentYear,
                        binding.month.currentItem + 1,
                        1,
                        31,
                        yearBigNumberList,
                        yearSmallNumberList
                    )
                }
            } else {
                setReDay(
                    this@TimePickerDialog.currentYear,
                    index + 1,
                    1,
                    31,
                    yearBigNumberList,
                    yearSmallNumberList
                )
            }
            // The hour and minute bounds depend on whether the day wheel is at its first or last
            // index, which the new day list may have changed. The hour goes first because the
            // minute bounds read it.
            refreshHour()
            refreshMinute()
        })
        // A new day can enter or leave the range's first or last day, which moves the hour and
        // minute bounds.
        binding.day.setOnItemSelectedListener({
            refreshHour()
            refreshMinute()
        })
        // Only the minute bounds depend on the hour.
        binding.hour.setOnItemSelectedListener({ refreshMinute() })
    }

    /**
     * Rebuilds the month list for the year at the given index and keeps the same month where the
     * new list has it, or else the nearest end. It then rebuilds the days for that month, followed
     * by the hours and minutes.
     */
    private fun refreshYear(
        yearBigNumberList: ArrayList<String>,
        yearSmallNumberList: ArrayList<String>,
        index: Int
    ) {
        val year = index + startYear
        // The month shown before the change: the month list of startYear begins at startMonth,
        // every other year's at 1, so the index is moved to keep that month where the new list
        // has it.
        val shownMonth = binding.month.currentItem + if (currentYear == startYear) startMonth else 1
        // Updated only after shownMonth is computed, because that step needs the old year to read
        // the old month list.
        currentYear = year
        // Example with startMonth 5: moving from a middle year with March (index 2) into startYear
        // gives 3 - 5, coerced to 0, so May is selected. Moving the other way from July in
        // startYear (index 2) gives index 6.
        var index_m = (shownMonth - if (year == startYear) startMonth else 1).coerceAtLeast(0)
        // With a single year, the month list is the same before and after, so the selection is
        // changed only when it overflows.
        if (startYear == endYear) {
            binding.month.adapter = NumberAdapter(startMonth, endMonth, "月")
            // Keeps the month index within the new list, using binding.month.adapter.itemsCount - 1 as
            // the upper index.
            if (index_m > binding.month.adapter.itemsCount - 1) {
                index_m = binding.month.adapter.itemsCount - 1
                binding.month.currentItem = index_m
            }
            val month = index_m + startMonth
            if (startMonth == endMonth) {
                setReDay(
                    year,
                    month,
                    startDay,
                    endDay,
                    yearBigNumberList,
                    yearSmallNumberList
                )
            } else if (month == startMonth) {
                setReDay(
                    year,
                    month,
                    startDay,
                    31,
                    yearBigNumberList,
                    yearSmallNumberList
                )
            } else if (month == endMonth) {
                setReDay(
                    year,
                    month,
                    1,
                    endDay,
                    yearBigNumberList,
                    yearSmallNumberList
                )
            } else {
                setReDay(
                    year,
                    month,
                    1,
                    31,
                    yearBigNumberList,
                    yearSmallNumberList
                )
            }
        } else if (year == startYear) {
            binding.month.adapter = NumberAdapter(startMonth, 12, "月")
            if (index_m > binding.month.adapter.itemsCount - 1) {
                index_m = binding.month.adapter.itemsCount - 1
            }
            binding.month.currentItem = index_m
            val month = index_m + startMonth
            if (month == startMonth) {
                setReDay(
                    year,
                    month,
                    startDay,
                    31,
                    yearBigNumberList,
                    yearSmallNumberList
                )
            } else {
                setReDay(
                    year,
                    month,
                    1,
                    31,
                    yearBigNumberList,
                    yearSmallNumberList
                )
            }
        } else if (year == endYear) {
            binding.month.adapter = NumberAdapter(1, endMonth, "月")
            // Example: with endMonth 3, a kept August gives index 7, which is clamped to 2, March.
            if (index_m > binding.month.adapter.itemsCount - 1) {
                index_m = binding.month.adapter.itemsCount - 1
            }
            binding.month.currentItem = index_m
            val month = index_m + 1
            if (month == endMonth) {
                setReDay(
                    year,
                    month,
                    1,
                    endDay,
                    yearBigNumberList,
                    yearSmallNumberList
                )
            } else {
                setReDay(
                    year,
                    month,
                    1,
                    31,
                    yearBigNumberList,
                    yearSmallNumberList
                )
            }
        } else {
            // Full 1..12 list: the index is the month minus 1, so the + 1 below restores the month
            // number.
            binding.month.adapter = NumberAdapter(1, 12, "月")
            binding.month.currentItem = index_m
            val month = binding.month.currentItem
            setReDay(
                year,
                month + 1,
                1,
                31,
                yearBigNumberList,
                yearSmallNumberList
            )
        }
        refreshHour()
        refreshMinute()
    }

    /**
     * Hours start at startHour while year, month and day are all at index 0 (the range's first
     * day), and end at endHour while all three are at their last index (its last day). Anywhere
     * else the full 0..23 list is used.
     */
    private fun refreshHour() {
        binding.hour.adapter = NumberAdapter(
            if (isAtStart(binding.day)) startHour else 0,
            if (isAtEnd(binding.day)) endHour else 23,
            "时"
        )
    }

    /**
     * Same rule as refreshHour, with the hour wheel also required to be at its first or last
     * index before startMinute or endMinute applies.
     */
    private fun refreshMinute() {
        binding.min.adapter = NumberAdapter(
            if (isAtStart(binding.hour)) startMinute else 0,
            if (isAtEnd(binding.hour)) endMinute else 59,
            "分"
        )
    }

    /** Whether the wheels from year down to [upTo] all sit at their first index. */
    private fun isAtStart(upTo: WheelView): Boolean = wheelsUpTo(upTo).all { it.currentItem == 0 }

    /** Whether the wheels from year down to [upTo] all sit at their last index. */
    private fun isAtEnd(upTo: WheelView): Boolean =
        wheelsUpTo(upTo).all { it.currentItem == it.adapter.itemsCount - 1 }

    /**
     * The prefix of the wheel list that ends at upTo; for example, binding.day gives year, month
     * and day.
     */
    private fun wheelsUpTo(upTo: WheelView): List<WheelView> =
        listOf(binding.year, binding.month, binding.day, binding.hour).let { it.subList(0, it.indexOf(upTo) + 1) }

    /**
     * Replaces the day list with startLimitDay up to endLimitDay, with the end lowered to the
     * month's length, and pulls the old selection back inside if the list got shorter. The
     * parameters shadow the field of the same name, so callers pass the year and month being
     * shown.
     */
    private fun setReDay(
        currentYear: Int,
        currentMonth: Int,
        startLimitDay: Int,
        endLimitDay: Int,
        yearBigNumberList: List<String>,
        yearSmallNumberList: List<String>
    ) {
        // Read before the adapter is swapped, because the old index is what must be checked
        // against the new length. If the new list holds days 1 to 28, a selected day 31 (index 30)
        // becomes index 27, the 28th.
        val currentDay = binding.day.currentItem
        var endDays = endLimitDay
        if (yearBigNumberList.contains(currentMonth.toString())) {
            val maxDays = 31
            if (endLimitDay > maxDays) {
                endDays = maxDays
            }
            binding.day.adapter = NumberAdapter(startLimitDay, endDays, "日")
        } else if (yearSmallNumberList.contains(currentMonth.toString())) {
            val maxDays = 30
            if (endLimitDay > maxDays) {
                endDays = maxDays
            }
            binding.day.adapter = NumberAdapter(startLimitDay, endDays, "日")
        } else if ((currentYear % 4 == 0 && currentYear % 100 != 0) || (currentYear % 400 == 0)) {
            val maxDays = 29
            if (endLimitDay > maxDays) {
                endDays = maxDays
            }
            binding.day.adapter = NumberAdapter(startLimitDay, endDays, "日")
        } else {
            val maxDays = 28
            if (endLimitDay > maxDays) {
                endDays = maxDays
            }
            binding.day.adapter = NumberAdapter(startLimitDay, endDays, "日")
        }
        // Keeps the day selection within the rebuilt list, using binding.day.adapter.itemsCount - 1 as
        // the upper index.
        if (currentDay > binding.day.adapter.itemsCount - 1) {
            binding.day.currentItem = binding.day.adapter.itemsCount - 1
        }
    }

    /**
     * Formats the selection as year-month-day hour:minute from the indexes plus each list's first
     * value. The numbers are not zero-padded, so 9 hours 5 minutes reads 9:5. startDay, startHour
     * and startMinute are added only while every wheel above sits at index 0, since only then do
     * those lists begin there.
     */
    fun getTime(): String {
        val time = StringBuilder()
        // Outside startYear, the month and day lists begin at 1.
        if (currentYear == startYear) {
            // True exactly when the month wheel is at index 0, the range's first month.
            if (binding.month.currentItem + startMonth == startMonth) {
                if (binding.day.currentItem == 0) {
                    if (binding.hour.currentItem == 0) {
                        time.append(binding.year.currentItem + startYear).append("-")
                            .append(binding.month.currentItem + startMonth).append("-")
                            .append(binding.day.currentItem + startDay).append(" ")
                            .append(binding.hour.currentItem + startHour).append(":")
                            .append(binding.min.currentItem + startMinute)
                    } else {
                        time.append(binding.year.currentItem + startYear).append("-")
                            .append(binding.month.currentItem + startMonth).append("-")
                            .append(binding.day.currentItem + startDay).append(" ")
                            .append(binding.hour.currentItem + startHour).append(":")
                            .append(binding.min.currentItem)
                    }
                } else {
                    time.append(binding.year.currentItem + startYear).append("-")
                        .append(binding.month.currentItem + startMonth).append("-")
                        .append(binding.day.currentItem + startDay).append(" ")
                        .append(binding.hour.currentItem).append(":")
                        .append(binding.min.currentItem)
                }
            } else {
                time.append(binding.year.currentItem + startYear).append("-")
                    .append(binding.month.currentItem + startMonth).append("-")
                    .append(binding.day.currentItem + 1).append(" ")
                    .append(binding.hour.currentItem).append(":")
                    .append(binding.min.currentItem)
            }
        } else {
            time.append(binding.year.currentItem + startYear).append("-")
                .append(binding.month.currentItem + 1).append("-")
                .append(binding.day.currentItem + 1).append(" ")
                .append(binding.hour.currentItem).append(":")
                .append(binding.min.currentItem)
        }
        return time.toString()
    }

    /**
     * Replaces any earlier listener; the new one receives getTime's string when the confirm button
     * is tapped.
     */
    fun setOnSureClickListener(listener: (String) -> Unit) {
        this.sureClickListener = listener
    }

    /**
     * The callback runs before dismissal, so it reads the wheels as they stand.
     */
    private fun onSure(view: View) {
        sureClickListener?.invoke(getTime())
        dialog?.dismiss()
    }

    private fun onCancel(view: View) {
        // Closes the dialog without calling the confirm listener.
        dialog?.dismiss()
    }

    /**
     * Returns this so that creation, listener setup and show can be chained.
     */
    fun show(): TimePickerDialog {
        dialog?.show()
        return this
    }
}
