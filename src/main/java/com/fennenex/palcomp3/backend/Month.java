/*
 * Holds a zero-based month number from 0 to 11, matching Calendar.MONTH. It resolves the month's
 * short name from localized string resources, so the text follows the device language.
 */
package com.fennenex.palcomp3.Backend;

import android.content.res.Resources;

import com.fennenex.palcomp3.R;

import java.util.Calendar;
import java.util.Date;

public class Month {
  private int number;

  /**
   * Index i holds month i, starting with January at 0. The order must match Calendar.MONTH.
   */
  private static final int[] abbreviationResources = {
    R.string.month_abbr_january,
    R.string.month_abbr_february,
    R.string.month_abbr_march,
    R.string.month_abbr_april,
    R.string.month_abbr_may,
    R.string.month_abbr_june,
    R.string.month_abbr_july,
    R.string.month_abbr_august,
    R.string.month_abbr_september,
    R.string.month_abbr_october,
    R.string.month_abbr_november,
    R.string.month_abbr_december
  };

  private Month(int number) {
    this.number = number;
  }

  public static Month get(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // Calendar.MONTH is zero-based in the default time zone. For example, a date in March gives 2.
    int nb = calendar.get(Calendar.MONTH);
    return Month.get(nb);
  }

  public static Month get(int number) {
    // A one-based value for December, 12, is rejected with IllegalArgumentException.
    if (number < 0 || number > 11) {
      throw new IllegalArgumentException("Invalid month number.");
    } else {
      return new Month(number);
    }
  }

  public String getAbbreviation(Resources res) {
    return res.getString(Month.abbreviationResources[this.number]);
  }
}
