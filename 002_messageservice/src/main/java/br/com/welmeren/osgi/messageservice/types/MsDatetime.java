package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The Class MsDatetime.
 */
public final class MsDatetime implements IMsBasicObject {
	
	/** The Constant BASE_YEAR. */
	private static final int BASE_YEAR = 1900;
	
	/** The value. */
	private double value;
	
	/** The s date format. */
	private String sDateFormat = "";
	
	private String sDateTimeFormat = "";

	/**
	 * Instantiates a new ms datetime.
	 */
	public MsDatetime() {
		this(System.currentTimeMillis());
	}
	
	/**
	 * Instantiates a new ms datetime.
	 * 
	 * @param sDateFormat
	 *            the s date format
	 * @param epoch
	 *            the epoch
	 */
	public MsDatetime(final String sDateFormat, final int epoch) {
		this.sDateFormat = sDateFormat;
		this.sDateTimeFormat = sDateFormat + " HH:mm:ss";
		this.value = 0;
	}
	
	/**
	 * Instantiates a new ms datetime.
	 * 
	 * @param data
	 *            the data
	 */
	public MsDatetime(final long data) {
		this.sDateFormat = "dd/MM/yy";
		this.sDateTimeFormat = "dd/MM/yy HH:mm:ss";

		// Each field is taken by formatting the millisecond timestamp in the default time zone and
		// parsing the text back.
		final int year = Integer.parseInt(String.format("%tY", data));
		final int month = Integer.parseInt(String.format("%tm", data));
		final int day = Integer.parseInt(String.format("%td", data));
		
		final int hour = Integer.parseInt(String.format("%tH", data));
		final int min = Integer.parseInt(String.format("%tM", data));
		final int sec = Integer.parseInt(String.format("%tS", data));
		
		// Whole days are counted so that 30/12/1899 is day 0.
		this.value = encodeDate(year, month, day, BASE_YEAR);

		// Time of day as a fraction of 86400 seconds: 18:00:00 adds 64800 / 86400 = 0.75.
		double time = ((hour * 60) + min) * 60 + sec;
		time /= 86400;
		this.value += time;		
	}
	
	
	/**
	 * Instantiates a new ms datetime.
	 * 
	 * @param dateTime
	 *            the date time
	 */
	public MsDatetime(final double dateTime) {
		this.sDateFormat = "dd/MM/yy";
		this.sDateTimeFormat = "dd/MM/yy HH:mm:ss";

		this.value = dateTime;
	}

	/**
	 * Instantiates a new ms datetime.
	 * 
	 * @param sDateFormat
	 *            the s date format
	 * @param data
	 *            the data
	 * @param epoch
	 *            the epoch
	 */
	public MsDatetime(final String sDateFormat, final String data, final int epoch) {
		this.sDateFormat = sDateFormat;
		this.sDateTimeFormat = sDateFormat + " HH:mm:ss";
		String dataTmp = data;
		int epochTmp = epoch;

		// An epoch of 0 defaults to 1950, which makes the year pivot below 50.
		if (epochTmp == 0) {
			epochTmp = BASE_YEAR + 50;
		}

		// Expects dd/MM/yy with the year at positions 6 and 7. With pivot 50, '15/03/49' becomes
		// 15/03/2049 and '15/03/51' becomes 15/03/1951. Blank dates trim to "/  /" and skip this
		// step.
		if (!dataTmp.trim().equals("/  /")) {
			int ano = Integer.parseInt(dataTmp.substring(6, 8));
			final int decada = Integer.parseInt(String.valueOf(epochTmp).substring(2, 4));

			if (ano < decada) {
				ano += 2000;
			} else {
				ano += 1900;
			}
			dataTmp = dataTmp.substring(0, 6) + ano;
		}

		// Blank dates encode as 0, which getFormatedValue renders as a blank date.
		if (dataTmp.equals("  /  /    ") || dataTmp.equals("  /  /  ")) {
			this.value = 0;
		} else {
			this.value = encodeDate(Integer.parseInt(dataTmp.substring(6, 10)), Integer.parseInt(dataTmp.substring(3, 5)), Integer.parseInt(dataTmp.substring(0, 2)), BASE_YEAR);
		}
	}

	/**
	 * Gets the value.
	 * 
	 * @return the value
	 */
	public double getValue() {
		return this.value;
	}

	/**
	 * Gets the formated value.
	 * 
	 * @return the formated value
	 */
	public String getFormatedValue() {
		// Zero or negative means no date.
		if (this.value <= 0.0) {
			return "  /  /    ";
		}

		final GregorianCalendar myGC = new GregorianCalendar(BASE_YEAR, 0, 1);
		// Starting at 01/01/1900 and adding value - 2 days makes day 0 fall on 30/12/1899. Value
		// 45000 gives 15/03/2023. The int cast drops the time fraction.
		myGC.add(Calendar.DATE, (int)this.value - 2);
		
		Date myDate = myGC.getTime();
		final SimpleDateFormat myDF = new SimpleDateFormat(this.sDateFormat);
		
		return myDF.format(myDate);
	}

	public String getFormatedDateTimeValue() {
		if (this.value <= 0.0) {
			return "  /  /    ";
		}

		final GregorianCalendar myGC = new GregorianCalendar(BASE_YEAR, 0, 1);
		myGC.add(Calendar.DATE, (int)this.value - 2);

		final Date myDate = myGC.getTime();
		final SimpleDateFormat myDF = new SimpleDateFormat(this.sDateTimeFormat);

		// The fractional part is the time of day, rounded to the second; 0.75 gives 64800 s, which
		// is 18:00:00.
		final int restValue = (int) Math.round((this.value - (int)this.value) * 86400);

		final int valueHora = restValue / 3600;
		final int valueMinutos = (restValue / 60) % 60;
		final int valueSegundos = restValue % 60;

		myDate.setHours(valueHora);
		myDate.setMinutes(valueMinutos);
		myDate.setSeconds(valueSegundos);

		return myDF.format(myDate);
	}

	
	/**
	 * Sets the value.
	 * 
	 * @param value
	 *            the new value
	 */
	public void setValue(final double value) {
		this.value = value;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#read(java.io.DataInputStream)
	 */
	@Override
	public int read(final DataInputStream inBuffer) throws IOException {
		this.value = inBuffer.readDouble();
		return 8;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#write(java.io.DataOutputStream)
	 */
	@Override
	public int write(final DataOutputStream outBuffer) throws IOException {
		outBuffer.writeDouble(this.value);
		return 8;
	}

	/**
	 * Encode date.
	 * 
	 * @param year
	 *            the year
	 * @param month
	 *            the month
	 * @param day
	 *            the day
	 * @param epoch
	 *            the epoch
	 * @return the double
	 */
	private double encodeDate(final int year, final int month, final int day, final int epoch) {
		int epochTmp = epoch;

		// An epoch of 0 means 1940.
		if (epochTmp == 0) {
			epochTmp = BASE_YEAR + 40;
		}

		return doEncodeDate(year, month, day, epochTmp);
	}

	/**
	 * Do encode date.
	 * 
	 * @param year
	 *            the year
	 * @param month
	 *            the month
	 * @param day
	 *            the day
	 * @param epoch
	 *            the epoch
	 * @return the double
	 */
	private double doEncodeDate(final int year, final int month, final int day, final int epoch) {
		int yearTmp = year;
		int dayTmp = day;
		int epochTmp = epoch;

		final int[][] monthDays = new int[][] { {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31}, {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31}};

		int date = 0;

		// The condition reduces to year, month and day all being zero, which encodes as 0 (no
		// date).
		if (((month == 0) || (dayTmp == 0)) && (yearTmp == 0) && (month == 0) && (dayTmp == 0)) {
			return 0;
		}

		int[] dayTable;
		int i;

		// Epochs before 1900 are raised to 1900.
		if (epochTmp < 1900) {
			epochTmp = 1900;
		}

		// Years under 100 are placed in the epoch's century or the next one. With epoch 1940, year
		// 45 becomes 1945 and year 30 becomes 2030.
		if (yearTmp < 100) {
			final double nCentury = Math.floor(epochTmp / 100.0) * 100;
			if ((nCentury + yearTmp) >= epochTmp) {
				yearTmp = (int)(nCentury + yearTmp);
			} else {
				yearTmp = (int)(nCentury + 100 + yearTmp);
			}
		}

		dayTable = monthDays[this.isLeapYear(yearTmp)];

		// Parts out of range encode as 0.0. For example, 29/02/2023 fails because the non-leap
		// table allows 28 days.
		if ((yearTmp > 9999) || (month < 1) || (month > 12) || (dayTmp < 1) || (dayTmp > dayTable[month - 1])) {
			return 0.0;
		}

		// Adds the lengths of the earlier months, turning dayTmp into the day of the year: 15
		// March 2023 gives 31 + 28 + 15 = 74.
		for (i = 1; i < month; ++i) {
			dayTmp += dayTable[i - 1];
		}

		// Day count where 30/12/1899 is day zero
		i = yearTmp - 1;
		// Worked check: 31/12/1899 gives 693595 - 693594 = 1, and 15/03/2023 gives 738594 - 693594
		// = 45000.
		date = i * 365 + (i / 4) - (i / 100) + (i / 400) + dayTmp - 693594;

		return date;
	}

	/**
	 * Checks if is leap year.
	 * 
	 * @param year
	 *            the year
	 * @return 1 if is leap year, 0 otherwise
	 */
	private int isLeapYear(final int year) {
		// Gregorian rule: 2000 is a leap year and 1900 is not. The result indexes monthDays.
		return ((year % 4 == 0) && ((year % 100 != 0) || (year % 400 == 0))) ? 1 : 0;
	}

}
