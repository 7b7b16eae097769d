/*
 * Hosts full-size child pages side by side and switches between them with a horizontal swipe and a
 * decelerating slide, or, while CEvmevexVideoConstant.FLAG_YUN_CHANNEL is true, reports drag
 * directions to a listener instead of switching. onTouch drives everything: finger down records
 * the start point and time, moves in direction mode fire one report per direction, and finger up
 * picks between a tap, a page switch or nothing. The pages array is built in onSizeChanged, so
 * showNext and showPrev do nothing before the first layout. Switching is also refused by check()
 * whenever setSlideState has put the view in a state other than NORMAL_STATE, and gesture state is
 * shared with other code through static flags in CEvmevexVideoConstant.
 */
package com.zenlavex.component;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsoluteLayout;

/**
 * 手势左右滑动,切换SurfaceView
 *
 */
public class CEvmevexSurfaceFlipper extends AbsoluteLayout implements View.OnTouchListener {
	/**
	 * One toast helper shared by every instance, used by check() to say why a switch was refused.
	 */
	private static CEvmevexToastMessage toastMessage = CEvmevexToastMessage.createToastConfig();
	/**
	 * Rebuilt from the children in onSizeChanged; null when there are no children.
	 */
	private View pages[];
	/**
	 * Index into pages of the visible page; it wraps around in both directions.
	 */
	private int pageCur;
	private int layoutWidth;
	private int duration = 700; // duration
	private float touchDownX, touchDownY, touchUpX, touchUpY;
	private long touchTime;
	/**
	 * True while a slide animation runs; it blocks new switches and makes finger up return false.
	 */
	private boolean touchMoving;
	private Context mContext;
	// 上次切换通道的时间
	private long lastChangeChannelTime = System.currentTimeMillis();
	private int mViewState = IListViewState.NORMAL_STATE;
	private IOnSurfaceFlipperListener mFlipperListener;
	private int layoutHeight;

	public static interface IOnSurfaceFlipperListener {
		public void OnShowNext();

		public void OnShowPre();

		public void OnSingleClick();

		public void OnShowView(int id);

		public void OnAnimationEnd();
	}

	public void setOnSurfaceFlipperListener(IOnSurfaceFlipperListener listener) {
		mFlipperListener = listener;
	}

	private void onShowNext() {
		if (null != mFlipperListener)
			mFlipperListener.OnShowNext();
	}

	private void onShowPre() {
		if (null != mFlipperListener)
			mFlipperListener.OnShowPre();
	}

	private void onSingleClick() {
		if (null != mFlipperListener)
			mFlipperListener.OnSingleClick();
	}

	public void OnShowView(int id) {
		if (null != mFlipperListener)
			mFlipperListener.OnShowView(id);
	}

	/**
	 * 通知监听者切换动画已结束
	 */
	private void onAnimationEndL() {
		if (null != mFlipperListener)
			mFlipperListener.OnAnimationEnd();
	}

	public CEvmevexSurfaceFlipper(Context context) {
		super(context);
		mContext = context;
		setOnTouchListener(this);
	}

	public CEvmevexSurfaceFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOnTouchListener(this);
	}

	/**
	 * 标识当前状态
	 */
	public static interface IListViewState {
		int NORMAL_STATE = 0;// 正常状态
		int TALK_STATE = 1;// 对讲状态
		int YUNTAI_STATE = 2;// 云台状态
		int ALARM_STATE = 3;// 观看报警状态
		int ONLYONE_STATE = 4;// 只有一个在线通道
	}

	/**
	 * 设置当前viewstate
	 *
	 * @param state
	 */
	public void setSlideState(int state) {
		// Values outside the five known states are ignored, so the previous state is kept.
		if (state == IListViewState.NORMAL_STATE) {
			mViewState = IListViewState.NORMAL_STATE;
		} else if (state == IListViewState.TALK_STATE) {
			mViewState = IListViewState.TALK_STATE;
		} else if (state == IListViewState.YUNTAI_STATE) {
			mViewState = IListViewState.YUNTAI_STATE;
		} else if (state == IListViewState.ALARM_STATE) {
			mViewState = IListViewState.ALARM_STATE;
		} else if (state == IListViewState.ONLYONE_STATE) {
			mViewState = IListViewState.ONLYONE_STATE;
		}
	}

	/**
	 * 尺寸变化时按布局宽度横向排列各页面
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutWidth = w;
		layoutHeight = h;
		if (getChildCount() == 0) {
			pages = null;
			return;
		}
		// Pages are rebuilt from the children on every size change and laid side by side, the
		// current page at 0. For a width of 1080 on the first page, children sit at x = 0, 1080
		// and 2160.
		pages = new View[getChildCount()];
		for (int i = 0; i < getChildCount(); i++) {
			pages[i] = getChildAt(i);
			// Only the current page gets x = 0; the others are offset by whole widths, negative
			// for pages before it.
			pages[i].setX(layoutWidth * (i - pageCur));
			pages[i].setY(0);
			pages[i].setRight(layoutWidth * i + layoutWidth);
			pages[i].setBottom(layoutHeight);
		}
	}

	/**
	 * touch listener processing left and right touch
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = event.getX();
			touchDownY = event.getY();
			touchTime = System.currentTimeMillis();
			// A new gesture clears any tap left over from the last one.
			CEvmevexVideoConstant.FLAG_YUN_CLICK = false;
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// In direction mode each direction fires its OnShowView id only once per gesture,
			// because its flag stays set until finger up. Horizontal drags are tested first, so a
			// diagonal drag of +60 x and +70 y reports only id 2.
			if (CEvmevexVideoConstant.FLAG_YUN_CHANNEL) {
				if ((int) event.getX() - touchDownX >= 50) {
					System.out.println("===action_up00===:" + CEvmevexVideoConstant.FLAG_YUN_CHANNEL + ";=x=:" + touchDownX);
					if (!CEvmevexVideoConstant.FLAG_YUN_RIGHT) {
						OnShowView(2);
						CEvmevexVideoConstant.FLAG_YUN_RIGHT = true;
					}
				} else if ((int) event.getX() - touchDownX <= -50) {
					if (!CEvmevexVideoConstant.FLAG_YUN_LEFT) {
						OnShowView(1);
						CEvmevexVideoConstant.FLAG_YUN_LEFT = true;
					}
				} else if ((int) event.getY() - touchDownY >= 50) {
					if (!CEvmevexVideoConstant.FLAG_YUN_BOTTOM) {
						OnShowView(4);
						CEvmevexVideoConstant.FLAG_YUN_BOTTOM = true;
					}
				} else if ((int) event.getY() - touchDownY <= -50) {
					if (!CEvmevexVideoConstant.FLAG_YUN_TOP) {
						OnShowView(3);
						CEvmevexVideoConstant.FLAG_YUN_TOP = true;
					}
				}
			}
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			System.out.println("===action_up01===:" + CEvmevexVideoConstant.FLAG_YUN_CHANNEL);
			// A release within 49 px of the start on both axes counts as a tap, e.g. dx = 30 and
			// dy = -20.
			if ((int) event.getX() - touchDownX < 50 && (int) event.getX() - touchDownX > -50) {
				if ((int) event.getY() - touchDownY < 50 && (int) event.getY() - touchDownY > -50) {
					CEvmevexVideoConstant.FLAG_YUN_CLICK = true;
				}
			}

			// Direction mode ends the gesture here: all direction flags are cleared, id 5 is sent,
			// and a tap is delivered as a single click.
			if (CEvmevexVideoConstant.FLAG_YUN_CHANNEL) {
				CEvmevexVideoConstant.FLAG_YUN_RIGHT = false;
				CEvmevexVideoConstant.FLAG_YUN_LEFT = false;
				CEvmevexVideoConstant.FLAG_YUN_TOP = false;
				CEvmevexVideoConstant.FLAG_YUN_BOTTOM = false;
				OnShowView(5);
				if (CEvmevexVideoConstant.FLAG_YUN_CLICK) {
					onSingleClick();
					CEvmevexVideoConstant.FLAG_YUN_CLICK = false;
				}
				return true;
			}
			touchUpX = event.getX();
			touchUpY = event.getY();
			// While a slide is still animating, the release is not consumed.
			if (touchMoving)
				return false;
			// A press held for more than a second does nothing, whatever its distance.
			if (System.currentTimeMillis() - touchTime > 1000) {
				return true;
			}

			// A swipe of more than 100 px to the left shows the next page and one to the right
			// shows the previous page. Anything shorter, including a vertical swipe, falls through
			// to a single click.
			if (touchDownX - touchUpX > 100) {
				if (!CEvmevexConstants.FLAGVIDEO) {
					if (check()) {
						showNext();
						onShowNext();
					}
				}
			} else if (touchUpX - touchDownX > 100) {
				if (!CEvmevexConstants.FLAGVIDEO) {
					if (check()) {
						showPrev();
						onShowPre();
					}
				}
			} else {
				onSingleClick();
			}
			return true;
		}
		return false;
	}

	/**
	 * 对讲、云台、观看报警、只有一个在线通道时不允许切换通道
	 */
	public boolean check() {
		// Each blocking state shows its own toast and returns false. Only NORMAL_STATE, or any
		// value the setter never stores, lets the switch go ahead.
		if (mViewState == IListViewState.TALK_STATE) {
			toastMessage.ToastSingleShow(mContext, null, "亲,请先关闭对讲,再切换通道");
			return false;
		} else if (mViewState == IListViewState.YUNTAI_STATE) {
			toastMessage.ToastSingleShow(mContext, null, "亲,请先关闭云台,再切换通道");
			return false;
		} else if (mViewState == IListViewState.ALARM_STATE) {
			toastMessage.ToastSingleShow(mContext, null, "当前为观看报警状态，不可切换通道");
			return false;
		} else if (mViewState == IListViewState.ONLYONE_STATE) {
			toastMessage.ToastSingleShow(mContext, null, "亲,当前只有此在线通道可观看");
			return false;
		}
		return true;
	}

	/**
	 * Slides page1 out and page2 in over duration ms. For showNext with a width of 1080, distance
	 * is -1080: page1 moves from 0 to -1080 and page2 moves from 1080 to 0. At the end page2 is
	 * pinned at 0 and page1 at -2160.
	 */
	private void doFlipper(final View page1, final View page2, final int distance) {
		// 滑动动画属性设置
		// set animator
		ValueAnimator animator = ValueAnimator.ofInt(0, distance);
		animator.setDuration(duration);
		animator.setInterpolator(new DecelerateInterpolator()); // DecelerateInterpolator
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				page2.setX(((Integer) animation.getAnimatedValue()) - distance);
				page1.setX((Integer) animation.getAnimatedValue());
			}
		});
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				touchMoving = false;
				page2.setX(0);
				page1.setX(distance * 2);
				onAnimationEndL();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		// Set before start so a second swipe during the animation is ignored by showNext and
		// showPrev.
		touchMoving = true;
		animator.start();
	}

	// ////////////////////////////////////////////////////////////////////
	// Public Methods
	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getPageCurrent() {
		return pageCur;
	}

	/**
	 * 切换到下一个页面
	 */
	public void showNext() {
		// Does nothing mid-animation or with fewer than two pages; pageCur is only advanced when a
		// slide will run.
		if (touchMoving)
			return;
		if (pages == null || pages.length < 2)
			return;
		int prev = pageCur;
		// Wraps from the last page to the first, e.g. with 3 pages index 2 goes to 0.
		pageCur = (pageCur + 1) % pages.length;
		doFlipper(pages[prev], pages[pageCur], -layoutWidth);
	}

	/**
	 * 切换到上一个页面
	 */
	public void showPrev() {
		if (touchMoving)
			return;
		if (pages == null || pages.length < 2)
			return;
		int prev = pageCur;
		// Adding pages.length keeps the value non-negative, e.g. with 3 pages index 0 becomes (3 +
		// 0 - 1) % 3 = 2.
		pageCur = (pages.length + pageCur - 1) % pages.length;
		doFlipper(pages[prev], pages[pageCur], layoutWidth);
	}

}
