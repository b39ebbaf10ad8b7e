/*
 * Builds each screen's content view on first request and caches it in a fixed slot indexed by the
 * type constants 0 to 30, so later requests for the same type get the same instance back.
 * getInstance lazily creates the one manager. getView looks in the slot and, when it is empty,
 * asks initContentView for a new view and stores it. Several types share a view class and differ
 * only by the type passed to its constructor, while any type without a case falls back to
 * ErrorContentView.
 */
package com.caltatra.hb.framework;

import com.caltatra.hb.framework.content.AbsContentView;
import com.caltatra.hb.framework.content.AgencyContentView;
import com.caltatra.hb.framework.content.AnnouncementContentView;
import com.caltatra.hb.framework.content.ContactsContentView;
import com.caltatra.hb.framework.content.ErrorContentView;
import com.caltatra.hb.framework.content.EventsContentView;
import com.caltatra.hb.framework.content.HomeContentView;
import com.caltatra.hb.framework.content.LeftContentView;
import com.caltatra.hb.framework.content.MySelfContentView;

import java.util.ArrayList;

public class ContentManager
{
	/**
	 * One slot per type constant: values 0 through 30 give 31 slots, so a new type above 30 needs
	 * this raised as well.
	 */
	private static final int CONTENT_SIZE = 31;

	/**
	 * TYPE_ERROR has no case in initContentView, so requesting it yields an ErrorContentView
	 * cached in slot 0.
	 */
	public static final int TYPE_ERROR = 0;
	public static final int TYPE_HOME = 1;
	public static final int TYPE_CONTACTS = 2;
	public static final int TYPE_ACTIVITY = 3;
	public static final int TYPE_MYSELF = 4;
	public static final int TYPE_DISPATCH_MESSAGE_ADMIN = 5;
	public static final int TYPE_DAILY_SITUATION = 6;
	public static final int TYPE_CONTRACT_EXAMINE = 7; // 合同审核
	public static final int TYPE_INTERNAL_REPORT = 8;
	public static final int TYPE_INSTITUTION_REVIEW = 9; // 制度评审
	public static final int TYPE_INCOMING_MANAGE_ADMIN = 10; // 收文管理
	public static final int TYPE_INCOMING_MANAGE_MASS = 11;
	public static final int TYPE_PURCHASE_APPLICATION = 12;
	public static final int TYPE_ENQUIRY_RECORDERS = 13;
	public static final int TYPE_PURCHASE_REQUISITION = 14;
	public static final int TYPE_BUSINESS_TRIPAPPLICATION = 15;
	public static final int TYPE_PAYMENT_APPLICATION = 16;
	public static final int TYPE_MEETING_SUMMARY = 17;
	public static final int TYPE_BRIEF_REPORT = 18; // 简报
	public static final int TYPE_WORK_MANAGE = 19;
	public static final int TYPE_MARKET_INFO = 20; // 市场信息
	public static final int TYPE_PARTY_INFO = 21; // 党政信息
	public static final int TYPE_PIER_MANAGEMENT = 22; // 码头管理
	public static final int TYPE_DISPATCH_MESSAGE_MASS = 23;
	public static final int TYPE_ANNOUNCEMENT = 24; // 通知通告
	public static final int TYPE_AGENCY = 25; // 待办事宜
	/**
	 * TYPE_SCHEDULE and TYPE_MEETING have no case either; getView(26) or getView(27) stores an
	 * ErrorContentView in that slot.
	 */
	public static final int TYPE_SCHEDULE = 26;
	public static final int TYPE_MEETING = 27;
	public static final int TYPE_SALE_CONTRACT = 28; // 销售合同
	public static final int TYPE_TECHNOLOGY_TRAIN = 29;
	public static final int TYPE_UNTECHNOLOGY_TRAIN = 30;
	
	/**
	 * Created on the first getInstance call and reused afterwards, so all callers share one cache
	 * of views.
	 */
	private static ContentManager sInstance = null;

	/**
	 * The capacity argument does not give the list a size; the constructor adds the null entries
	 * that set(type, view) later replaces.
	 */
	private ArrayList<AbsContentView> mViews = new ArrayList<AbsContentView>(
			CONTENT_SIZE);

	public static final ContentManager getInstance()
	{
		if (sInstance == null)
			sInstance = new ContentManager();
		return sInstance;
	}

	private ContentManager()
	{
		// Fills every slot with null so size() equals CONTENT_SIZE; without it, mViews.set in
		// getView would throw, because an empty ArrayList has no index to replace.
		for (int i = 0; i < CONTENT_SIZE; i++)
			mViews.add(null);
	}

	/**
	 * Callers must pass a type from 0 to 30: a negative type makes mViews.get throw, and a type of
	 * 31 or more skips the lookup but then fails in mViews.set. Example: the first getView(25)
	 * finds null in slot 25, builds an AgencyContentView and stores it; a second getView(25)
	 * returns that same object, so its state survives switching away and back.
	 */
	public final AbsContentView getView(int type)
	{
		if (type < mViews.size())
		{
			final AbsContentView view = mViews.get(type);
			if (view != null)
				return view;
		}

		AbsContentView view = initContentView(type);
		mViews.set(type, view);
		return view;
	}

	/**
	 * Creates a new view on every call and caches nothing itself; getView does the caching.
	 * LeftContentView and AnnouncementContentView receive their type, so one class serves several
	 * menu entries.
	 */
	private final AbsContentView initContentView(int type)
	{
		AbsContentView contentView = null;
		switch (type)
		{
			case ContentManager.TYPE_HOME:
				contentView = new HomeContentView();
				break;
			case ContentManager.TYPE_CONTACTS:
				contentView = new ContactsContentView();
				break;
			case ContentManager.TYPE_ACTIVITY:
				contentView = new EventsContentView();
				break;
			case ContentManager.TYPE_MYSELF:
				contentView = new MySelfContentView();
				break;
			case ContentManager.TYPE_DISPATCH_MESSAGE_ADMIN:
				contentView = new LeftContentView(TYPE_DISPATCH_MESSAGE_ADMIN);
				break;
			case ContentManager.TYPE_DAILY_SITUATION:
				contentView = new AnnouncementContentView(TYPE_DAILY_SITUATION);
				break;
			case ContentManager.TYPE_CONTRACT_EXAMINE:
				contentView = new LeftContentView(TYPE_CONTRACT_EXAMINE);
				break;
			case ContentManager.TYPE_INTERNAL_REPORT:
				contentView = new LeftContentView(TYPE_INTERNAL_REPORT);
				break;
			case ContentManager.TYPE_INSTITUTION_REVIEW:
				contentView = new LeftContentView(TYPE_INSTITUTION_REVIEW);
				break;
			case ContentManager.TYPE_INCOMING_MANAGE_ADMIN:
				contentView = new LeftContentView(TYPE_INCOMING_MANAGE_ADMIN);
				break;
			case ContentManager.TYPE_INCOMING_MANAGE_MASS:
				contentView = new LeftContentView(TYPE_INCOMING_MANAGE_MASS);
				break;
			case ContentManager.TYPE_PURCHASE_APPLICATION:
				contentView = new LeftContentView(TYPE_PURCHASE_APPLICATION);
				break;
			case ContentManager.TYPE_ENQUIRY_RECORDERS:
				contentView = new LeftContentView(TYPE_ENQUIRY_RECORDERS);
				break;
			case ContentManager.TYPE_PURCHASE_REQUISITION:
				contentView = new LeftContentView(TYPE_PURCHASE_REQUISITION);
				break;
			case ContentManager.TYPE_BUSINESS_TRIPAPPLICATION:
				contentView = new LeftContentView(TYPE_BUSINESS_TRIPAPPLICATION);
				break;
			case ContentManager.TYPE_PAYMENT_APPLICATION:
				contentView = new LeftContentView(TYPE_PAYMENT_APPLICATION);
				break;
			case ContentManager.TYPE_MEETING_SUMMARY:
				contentView = new LeftContentView(TYPE_MEETING_SUMMARY);
				break;
			case ContentManager.TYPE_BRIEF_REPORT:
				contentView = new AnnouncementContentView(TYPE_BRIEF_REPORT);
				break;
			case ContentManager.TYPE_WORK_MANAGE:
				contentView = new AnnouncementContentView(TYPE_WORK_MANAGE);
				break;
			case ContentManager.TYPE_MARKET_INFO:
				contentView = new AnnouncementContentView(TYPE_MARKET_INFO);
				break;
			case ContentManager.TYPE_PARTY_INFO:
				contentView = new AnnouncementContentView(TYPE_PARTY_INFO);
				break;
			case ContentManager.TYPE_PIER_MANAGEMENT:
				contentView = new AnnouncementContentView(TYPE_PIER_MANAGEMENT);
				break;
			case ContentManager.TYPE_DISPATCH_MESSAGE_MASS:
				contentView = new LeftContentView(TYPE_DISPATCH_MESSAGE_MASS);
				break;
			case ContentManager.TYPE_ANNOUNCEMENT:
				contentView = new AnnouncementContentView(TYPE_ANNOUNCEMENT);
				break;
			case ContentManager.TYPE_AGENCY:
				contentView = new AgencyContentView();
				break;
			case ContentManager.TYPE_SALE_CONTRACT:
				contentView = new LeftContentView(TYPE_SALE_CONTRACT);
				break;
			case ContentManager.TYPE_TECHNOLOGY_TRAIN:
				contentView = new LeftContentView(TYPE_TECHNOLOGY_TRAIN);
				break;
			case ContentManager.TYPE_UNTECHNOLOGY_TRAIN:
				contentView = new LeftContentView(TYPE_UNTECHNOLOGY_TRAIN);
				break;
		}

		// Reached for any type without a case, so this method never returns null.
		if (contentView == null)
		{
			contentView = new ErrorContentView();
		}
		return contentView;
	}
}
