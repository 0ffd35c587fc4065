package app.animation;

import listeners.AnimatorListener;

import animinfo.AddInfo;
import animinfo.AnimInfo;
import animinfo.ChangeInfo;
import animinfo.MoveInfo;
import animinfo.RemoveInfo;

import app.runnable.TaskRunnable;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.b0;
import androidx.core.view.n0;
import androidx.recyclerview.widget.N_2;
import androidx.recyclerview.widget.i0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Runs one kind of item animation; type 0 is add, 1 change, 2 move, anything else remove.
 */
public final class SubAnimator {
	/**
	 * Shared by all instances and set on the first prepareAnimation.
	 */
	public static TimeInterpolator interpolator;
	/**
	 * animating holds holders whose animators are running. batches holds delayed lists posted by
	 * runPending. pending holds infos not yet started.
	 */
	public final ArrayList animating;
	public final ArrayList batches;
	public final MultiTypeItemAnimator owner;
	public final ArrayList pending;
	public final int type;

	public SubAnimator(MultiTypeItemAnimator owner, int type) {
		this.type = type;
		this.owner = owner;
		this.pending = new ArrayList();
		this.animating = new ArrayList();
		this.batches = new ArrayList();
	}

	/**
	 * For example, fromX 100, translation 20 and toX 150 give a start of 120 and a deltaX of 30.
	 * The view is set to -30, so it stays at 120 and animates to 0.
	 */
	public boolean animateMove(i0_2 item, int fromX, int fromY, int toX, int toY) {
		View view = item.c;
		int translationX = (int) (view.getTranslationX() + fromX);
		int translationY = (int) (item.c.getTranslationY() + fromY);
		prepareAnimation(item);
		int deltaX = toX - translationX;
		int deltaY = toY - translationY;
		MoveInfo moveInfo = new MoveInfo(item, translationX, translationY, toX, toY);
		// With no distance, the move is reported finished, nothing is queued, and false is
		// returned.
		if (deltaX == 0 && deltaY == 0) {
			requireOwner();
			owner.c(item);
			moveInfo.clearHolder(moveInfo.holder);
			return false;
		}
		if (deltaX != 0) {
			view.setTranslationX(-deltaX);
		}
		if (deltaY != 0) {
			view.setTranslationY(-deltaY);
		}
		pending.add(moveInfo);
		return true;
	}

	public final void cancelAnimations() {
		ArrayList animatingList = this.animating;
		int size = animatingList.size() - 1;
		while (size >= 0) {
			b0.a(((i0_2) animatingList.get(size)).c).b();
			size--;
		}
	}

	public final void requireOwner() {
		Objects.requireNonNull(this.owner);
	}

	public void dispatchChangeFinished(ChangeInfo info, i0_2 item) {
		requireOwner();
		boolean oldItem = item == info.oldHolder;
		this.owner.e(item, oldItem);
	}

	public final void endBatchesFor(i0_2 item) {
		ArrayList batchList = this.batches;
		// Both loops run backwards, so removals do not shift indices not yet visited.
		for (int size = batchList.size() - 1; size >= 0; size--) {
			List batch = (List) batchList.get(size);
			for (int index = batch.size() - 1; index >= 0; index--) {
				if (endInfoFor((AnimInfo) batch.get(index), item) && item != null) {
					batch.remove(index);
				}
			}
			// A null item ends every info and empties the whole batch. Emptied batches are dropped
			// from batches.
			if (item == null) {
				batch.clear();
			}
			if (batch.isEmpty()) {
				batchList.remove(batch);
			}
		}
	}

	/**
	 * Returns true once the info holds no holder. A change counts only when both its old and new
	 * holders are cleared.
	 */
	public final boolean endInfoFor(AnimInfo info, i0_2 item) {
		boolean finished;
		switch (type) {
			case 0:
				AddInfo addInfo = (AddInfo) info;
				i0_2 addedHolder = addInfo.holder;
				// A null item matches any holder.
				if (addedHolder != null && (item == null || addedHolder == item)) {
					// Full alpha is restored so an unfinished fade cannot leave the view hidden.
					addedHolder.c.setAlpha(1.0f);
					i0_2 finishedHolder = addInfo.holder;
					requireOwner();
					owner.c(finishedHolder);
					addInfo.clearHolder(addInfo.holder);
					return true;
				}
				return false;
			case 1:
				ChangeInfo changeInfo = (ChangeInfo) info;
				i0_2 oldHolder = changeInfo.oldHolder;
				if (oldHolder != null && (item == null || oldHolder == item)) {
					View oldView = oldHolder.c;
					oldView.setAlpha(1.0f);
					oldView.setTranslationX(0.0f);
					oldView.setTranslationY(0.0f);
					dispatchChangeFinished(changeInfo, changeInfo.oldHolder);
					changeInfo.clearHolder(changeInfo.oldHolder);
				}
				i0_2 newHolder = changeInfo.newHolder;
				if (newHolder != null && (item == null || newHolder == item)) {
					View newView = newHolder.c;
					newView.setAlpha(1.0f);
					newView.setTranslationX(0.0f);
					newView.setTranslationY(0.0f);
					dispatchChangeFinished(changeInfo, changeInfo.newHolder);
					changeInfo.clearHolder(changeInfo.newHolder);
				}
				if (changeInfo.oldHolder != null || changeInfo.newHolder != null) {
					return false;
				}
				return true;
			case 2:
				MoveInfo moveInfo = (MoveInfo) info;
				i0_2 movedHolder = moveInfo.holder;
				if (movedHolder == null || (item != null && movedHolder != item)) {
					finished = false;
				} else {
					View movedView = movedHolder.c;
					movedView.setTranslationY(0.0f);
					movedView.setTranslationX(0.0f);
					i0_2 finishedHolder = moveInfo.holder;
					requireOwner();
					owner.c(finishedHolder);
					moveInfo.clearHolder(moveInfo.holder);
					finished = true;
				}
				return finished;
			default:
				RemoveInfo removeInfo = (RemoveInfo) info;
				i0_2 removedHolder = removeInfo.holder;
				if (removedHolder != null && (item == null || removedHolder == item)) {
					removedHolder.c.setAlpha(1.0f);
					i0_2 finishedHolder = removeInfo.holder;
					requireOwner();
					owner.c(finishedHolder);
					removeInfo.clearHolder(removeInfo.holder);
					return true;
				}
				return false;
		}
	}

	public final void endPendingFor(i0_2 item) {
		ArrayList pendingList = this.pending;
		for (int size = pendingList.size() - 1; size >= 0; size--) {
			if (endInfoFor((AnimInfo) pendingList.get(size), item) && item != null) {
				pendingList.remove(size);
			}
		}
		// Instead of removing entries one by one, a null item clears the whole list once all are
		// ended.
		if (item == null) {
			pendingList.clear();
		}
	}

	public final boolean hasAnyPending() {
		// The animator counts as busy while anything is pending, running, or waiting in a delayed
		// batch.
		return (this.pending.isEmpty() && this.animating.isEmpty() && this.batches.isEmpty()) ? false : true;
	}

	public final boolean hasPending() {
		return !this.pending.isEmpty();
	}

	public final void animateInfo(AnimInfo info) {
		switch (type) {
			case 0:
				AddInfo addInfo = (AddInfo) info;
				n0 anim = b0.a(addInfo.holder.c);
				anim.a(1.0f);
				anim.c(owner.c);
				startAnimator(addInfo, addInfo.holder, anim);
				return;
			case 1:
				ChangeInfo changeInfo = (ChangeInfo) info;
				i0_2 oldHolder = changeInfo.oldHolder;
				N_2 itemAnimator = owner;
				if (oldHolder != null) {
					n0 anim2 = b0.a(oldHolder.c);
					anim2.c(itemAnimator.f);
					// The old view slides by the full distance while fading out. The new view
					// slides back to 0 while fading in.
					anim2.g(changeInfo.toX - changeInfo.fromX);
					anim2.h(changeInfo.toY - changeInfo.fromY);
					anim2.a(0.0f);
					startAnimator(changeInfo, changeInfo.oldHolder, anim2);
				}
				i0_2 newHolder = changeInfo.newHolder;
				if (newHolder != null) {
					n0 anim3 = b0.a(newHolder.c);
					anim3.g(0.0f);
					anim3.h(0.0f);
					anim3.c(itemAnimator.f);
					anim3.a(1.0f);
					startAnimator(changeInfo, changeInfo.newHolder, anim3);
					return;
				}
				return;
			case 2:
				MoveInfo moveInfo = (MoveInfo) info;
				View view = moveInfo.holder.c;
				int deltaX = moveInfo.toX - moveInfo.fromX;
				int deltaY = moveInfo.toY - moveInfo.fromY;
				// Only the axes that moved are animated back to 0.
				if (deltaX != 0) {
					b0.a(view).g(0.0f);
				}
				if (deltaY != 0) {
					b0.a(view).h(0.0f);
				}
				n0 anim4 = b0.a(view);
				anim4.c(owner.e);
				startAnimator(moveInfo, moveInfo.holder, anim4);
				return;
			default:
				RemoveInfo removeInfo = (RemoveInfo) info;
				n0 anim5 = b0.a(removeInfo.holder.c);
				anim5.c(owner.d);
				anim5.a(0.0f);
				startAnimator(removeInfo, removeInfo.holder, anim5);
				return;
		}
	}

	public final void prepareAnimation(i0_2 item) {
		if (interpolator == null) {
			interpolator = new ValueAnimator().getInterpolator();
		}
		item.c.animate().setInterpolator(interpolator);
		owner.f(item);
	}

	public final void runPending(long delay, boolean delayed) {
		ArrayList pendingList = this.pending;
		// The list is copied and then cleared, so infos added while this batch runs go into a
		// fresh pending list.
		ArrayList batch = new ArrayList(pendingList);
		pendingList.clear();
		if (delayed) {
			// The batch is kept so endBatchesFor can end it before the posted task runs. Callers
			// pass only non-empty pending lists, so get(0) exists.
			this.batches.add(batch);
			TaskRunnable taskRunnable = new TaskRunnable(this, batch, 2, false);
			View view = ((AnimInfo) batch.get(0)).getHolder().c;
			WeakHashMap weakHashMap = b0.a;
			view.postOnAnimationDelayed(taskRunnable, delay);
			return;
		}
		for (AnimInfo info : (ArrayList<AnimInfo>) batch) {
			animateInfo(info);
		}
		batch.clear();
	}

	public final void startAnimator(AnimInfo info, i0_2 item, n0 animator) {
		AnimatorListener animatorListener = new AnimatorListener();
		animatorListener.owner = this;
		animatorListener.info = info;
		animatorListener.holder = item;
		animatorListener.animator = animator;
		animator.d(animatorListener);
		// The holder is added to animating before start so hasAnyPending stays true for the whole
		// run. A null item throws before anything starts.
		if (item != null) {
			this.animating.add(item);
			animator.f();
			return;
		}
		throw new IllegalStateException("item is null");
	}
}
