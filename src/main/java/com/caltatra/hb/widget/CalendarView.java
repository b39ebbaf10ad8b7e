package com.caltatra.hb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.caltatra.hb.ScheduleActivity;
import com.caltatra.hb.entity.CustomDate;
import com.caltatra.hb.entity.ScheduleEntity;
import com.caltatra.hb.util.DateUtil;

import java.util.List;

/**
 * One month as a row of weekday names over a grid of 6 weeks (Sunday first), one page of the
 * schedule ViewPager. Today is a
 * filled circle, the tapped day a ring, a day with an entry in ScheduleActivity.all_event a dot
 * under its number. A tap reports the day (clickDate); every month it is made
 * to show by the pager (leftSlide/rightSlide) and the first one are reported (changeDate).
 */
public class CalendarView extends View {
	private static final int TOTAL_COL = 7;
	/** the weekday row and 6 weeks */
	private static final int TOTAL_ROW = 7;
	/**
	 * The order must match the grid: column 0 is Sunday, and onDraw greys columns 0 and 6 as the
	 * weekend.
	 */
	private static final String[] WEEK_NAMES = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
	private static final int COLOR_TEXT = 0xFF333333;
	private static final int COLOR_WEEKEND = 0xFF999999;
	private static final int COLOR_TODAY = 0xFF2F8FE0;
	/** dark red: stands out on today's filled circle and on the page inside the tapped day's ring */
	private static final int COLOR_MARK = 0xFF7F0000;

	private CallBack mCallBack;
	/** the month shown, day 1 */
	private CustomDate mShowDate;
	private int mSelectDay;
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mCellSpace;
	private int mCellHeight;
	private float mDownX, mDownY;
	private int mTouchSlop;

	public interface CallBack {
		void clickDate(CustomDate date);

		void onMesureCellHeight(int cellSpace);

		void changeDate(CustomDate date);
	}

	public CalendarView(Context context, CallBack callBack) {
		super(context);
		mCallBack = callBack;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics()));
		mCirclePaint.setColor(COLOR_TODAY);
		mMarkPaint.setColor(COLOR_MARK);
		mCirclePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f,
				getResources().getDisplayMetrics()));
		setShowMonth(new CustomDate(DateUtil.getYear(), DateUtil.getMonth(), 1), 0);
		// The first month is reported from the constructor, so callBack must not be null.
		mCallBack.changeDate(mShowDate);
	}

	public CustomDate getShowDate() {
		return mShowDate;
	}

	/** shows the month offset months away from the month of from, without reporting it */
	public void setShowMonth(CustomDate from, int offset) {
		// Counting in whole months lets offset cross a year boundary. Year 10, month 1 with offset
		// -1 gives 119, which is month 12 of year 9.
		int months = from.year * 12 + from.month - 1 + offset;
		mShowDate = new CustomDate(months / 12, months % 12 + 1, 1);
		// 0 matches no day, so a newly shown month has no ring until a day is tapped.
		mSelectDay = 0;
		invalidate();
	}

	/** shows the month before from (the page on the right's month) and reports it */
	public void leftSlide(CustomDate from) {
		setShowMonth(from, -1);
		mCallBack.changeDate(mShowDate);
	}

	/** shows the month after from (the page on the left's month) and reports it */
	public void rightSlide(CustomDate from) {
		setShowMonth(from, 1);
		mCallBack.changeDate(mShowDate);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mCellSpace = w / TOTAL_COL;
		mCellHeight = h / TOTAL_ROW;
		// This reports the cell width, not the cell height.
		mCallBack.onMesureCellHeight(mCellSpace);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int first = DateUtil.getWeekDayOfFirst(mShowDate.year, mShowDate.month);
		int days = DateUtil.getMonthDays(mShowDate.year, mShowDate.month);
		// Taking 0.4 of the smaller cell side leaves a gap between the circles of neighbouring
		// cells.
		float radius = Math.min(mCellSpace, mCellHeight) * 0.4f;
		// ascent is negative and descent positive. Subtracting their mean from cy centres the
		// digits vertically on it.
		float textOffset = (mTextPaint.ascent() + mTextPaint.descent()) / 2;
		for (int col = 0; col < TOTAL_COL; col++) {
			mTextPaint.setColor(COLOR_WEEKEND);
			canvas.drawText(WEEK_NAMES[col], mCellSpace * (col + 0.5f), mCellHeight * 0.5f - textOffset, mTextPaint);
		}
		for (int day = 1; day <= days; day++) {
			// index counts cells from the first grid cell. With day 1 in column 3, day 10 is index
			// 12: column 5, week row 1. It is drawn at 2.5 cell heights, because row 0 holds the
			// weekday names.
			int index = first + day - 1;
			int col = index % TOTAL_COL;
			float cx = mCellSpace * (col + 0.5f);
			float cy = mCellHeight * (index / TOTAL_COL + 1.5f);
			int color = (col == 0 || col == 6) ? COLOR_WEEKEND : COLOR_TEXT;
			CustomDate date = new CustomDate(mShowDate.year, mShowDate.month, day);
			// Today wins over the selection: a tapped today keeps its filled circle and white
			// number.
			if (DateUtil.isToday(date)) {
				mCirclePaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(cx, cy, radius, mCirclePaint);
				color = Color.WHITE;
			} else if (day == mSelectDay) {
				mCirclePaint.setStyle(Paint.Style.STROKE);
				canvas.drawCircle(cx, cy, radius, mCirclePaint);
			}
			mTextPaint.setColor(color);
			canvas.drawText(String.valueOf(day), cx, cy - textOffset, mTextPaint);
			// hasEvent scans the whole list once for every day, on each draw.
			if (hasEvent(date.toString())) {
				canvas.drawCircle(cx, cy + radius * 0.7f, radius * 0.15f, mMarkPaint);
			}
		}
	}

	/** whether an entry starts on that day, matched as ScheduleActivity.initData lists a day's entries */
	private static boolean hasEvent(String day) {
		List<ScheduleEntity> events = ScheduleActivity.all_event;
		if (events != null) {
			for (ScheduleEntity s : events) {
				if (s.getStart_day().equals(day)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Only a press that moved less than the touch slop on both axes counts as a tap. The
			// cell size checks keep the division below from running before the first layout.
			if (Math.abs(event.getX() - mDownX) < mTouchSlop
					&& Math.abs(event.getY() - mDownY) < mTouchSlop && mCellSpace > 0 && mCellHeight > 0) {
				// This uses the down position. When the width is not a multiple of 7, say 703,
				// cells are 100 wide and x 702 gives column 7, which the check below rejects.
				int col = (int) (mDownX / mCellSpace);
				// The minus 1 is for the weekday row, so a tap on that row gives -1.
				int row = (int) (mDownY / mCellHeight) - 1;
				int day = row * TOTAL_COL + col
						- DateUtil.getWeekDayOfFirst(mShowDate.year, mShowDate.month) + 1;
				if (col < TOTAL_COL && row >= 0 && day >= 1 && day <= DateUtil.getMonthDays(mShowDate.year, mShowDate.month)) {
					mSelectDay = day;
					invalidate();
					mCallBack.clickDate(new CustomDate(mShowDate.year, mShowDate.month, day));
				}
			}
			break;
		default:
			break;
		}
		// Returning true for every event keeps ACTION_UP arriving after ACTION_DOWN.
		return true;
	}
}
