/*
 * Holds the queued, delayed and running state for one kind of item animation and turns queued info
 * objects into ViewPropertyAnimatorCompat animations. The owning MultiTypeItemAnimator adds infos
 * to pending, then calls runPending, which either animates that snapshot now or stores it in
 * batches and posts it to run later. startAnimator records each started holder in animating and
 * attaches an AnimatorListener that carries this sub-animator, the info and the holder.
 * endPendingFor, endBatchesFor and cancelAnimations let the owner cut any of those stages short,
 * with endInfoFor snapping views to their end state and reporting each finish through the owner.
 */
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

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Runs one kind of item animation; type 0 is add, 1 change, 2 move, anything else remove.
 */
public final class SubAnimator {
	/**
	 * Shared by every SubAnimator and filled lazily on the first prepareAnimation call with
	 * ValueAnimator's default interpolator.
	 */
	public static TimeInterpolator interpolator;
	/**
	 * Holders whose animator startAnimator has started; one change info can add both its old and
	 * its new holder.
	 */
	public final ArrayList animating;
	/**
	 * Delayed runs waiting for their posted TaskRunnable; each entry is the very list that
	 * runnable was given, so it is only ever changed in place.
	 */
	public final ArrayList batches;
	public final MultiTypeItemAnimator owner;
	/**
	 * Infos queued by the owner's animate methods until the next runPending.
	 */
	public final ArrayList pending;
	public final int type;

	public SubAnimator(MultiTypeItemAnimator owner, int type) {
		this.type = type;
		this.owner = owner;
		this.pending = new ArrayList();
		this.animating = new ArrayList();
		this.batches = new ArrayList();
	}

	public boolean animateMove(RecyclerView.ViewHolder item, int fromX, int fromY, int toX, int toY) {
		View view = item.itemView;
		// The start point includes the current translation, so a view caught mid-animation moves
		// on from where it is drawn; it is read before prepareAnimation, which may reset the
		// translation.
		int translationX = (int) (view.getTranslationX() + fromX);
		int translationY = (int) (item.itemView.getTranslationY() + fromY);
		prepareAnimation(item);
		// Example: fromX 50, translationX 10 and toX 100 give a start of 60 and deltaX 40, so the
		// view is shifted by -40 and later animated back to 0.
		int deltaX = toX - translationX;
		int deltaY = toY - translationY;
		MoveInfo moveInfo = new MoveInfo(item, translationX, translationY, toX, toY);
		// With no distance to cover, the move is reported finished at once and false tells
		// RecyclerView no run is needed for it.
		if (deltaX == 0 && deltaY == 0) {
			requireOwner();
			owner.dispatchAnimationFinished(item);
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
		// Walking from the end keeps the loop valid even if a cancel callback removes a holder
		// from this list.
		int size = animatingList.size() - 1;
		while (size >= 0) {
			ViewCompat.animate(((RecyclerView.ViewHolder) animatingList.get(size)).itemView).cancel();
			size--;
		}
	}

	public final void requireOwner() {
		Objects.requireNonNull(this.owner);
	}

	public void dispatchChangeFinished(ChangeInfo info, RecyclerView.ViewHolder item) {
		requireOwner();
		// The owner's callback needs to know whether the finished holder was the old or the new
		// side of the change.
		boolean oldItem = item == info.oldHolder;
		this.owner.dispatchChangeFinished(item, oldItem);
	}

	public final void endBatchesFor(RecyclerView.ViewHolder item) {
		ArrayList batchList = this.batches;
		// A null holder ends every info in every batch and then clears each batch; a non-null
		// holder ends and removes only that holder's infos.
		for (int size = batchList.size() - 1; size >= 0; size--) {
			List batch = (List) batchList.get(size);
			for (int index = batch.size() - 1; index >= 0; index--) {
				if (endInfoFor((AnimInfo) batch.get(index), item) && item != null) {
					batch.remove(index);
				}
			}
			if (item == null) {
				batch.clear();
			}
			// Emptied batches are dropped so hasAnyPending, and with it the owner's isRunning, can
			// turn false.
			if (batch.isEmpty()) {
				batchList.remove(batch);
			}
		}
	}

	/**
	 * When the info's holder matches item, or for any holder when item is null, snaps the view to
	 * its end state and reports the finish through the owner; returns true only when nothing of
	 * the info is left to run.
	 */
	public final boolean endInfoFor(AnimInfo info, RecyclerView.ViewHolder item) {
		boolean finished;
		switch (type) {
			case 0:
				AddInfo addInfo = (AddInfo) info;
				RecyclerView.ViewHolder addedHolder = addInfo.holder;
				if (addedHolder != null && (item == null || addedHolder == item)) {
					// Alpha 1 undoes the transparent start that animateAdd set.
					addedHolder.itemView.setAlpha(1.0f);
					RecyclerView.ViewHolder finishedHolder = addInfo.holder;
					requireOwner();
					owner.dispatchAnimationFinished(finishedHolder);
					addInfo.clearHolder(addInfo.holder);
					return true;
				}
				return false;
			case 1:
				ChangeInfo changeInfo = (ChangeInfo) info;
				RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
				// A change has two holders that end separately, so ending one side leaves the
				// other to keep running.
				if (oldHolder != null && (item == null || oldHolder == item)) {
					View oldView = oldHolder.itemView;
					oldView.setAlpha(1.0f);
					oldView.setTranslationX(0.0f);
					oldView.setTranslationY(0.0f);
					dispatchChangeFinished(changeInfo, changeInfo.oldHolder);
					changeInfo.clearHolder(changeInfo.oldHolder);
				}
				RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
				if (newHolder != null && (item == null || newHolder == item)) {
					View newView = newHolder.itemView;
					newView.setAlpha(1.0f);
					newView.setTranslationX(0.0f);
					newView.setTranslationY(0.0f);
					dispatchChangeFinished(changeInfo, changeInfo.newHolder);
					changeInfo.clearHolder(changeInfo.newHolder);
				}
				// The info counts as finished only once both holders are cleared; ending just the
				// old holder returns false, so callers keep the info for its new holder.
				if (changeInfo.oldHolder != null || changeInfo.newHolder != null) {
					return false;
				}
				return true;
			case 2:
				MoveInfo moveInfo = (MoveInfo) info;
				RecyclerView.ViewHolder movedHolder = moveInfo.holder;
				if (movedHolder == null || (item != null && movedHolder != item)) {
					finished = false;
				} else {
					View movedView = movedHolder.itemView;
					// Zero translation puts the view at its target, because the move offset was
					// expressed only as translation.
					movedView.setTranslationY(0.0f);
					movedView.setTranslationX(0.0f);
					RecyclerView.ViewHolder finishedHolder = moveInfo.holder;
					requireOwner();
					owner.dispatchAnimationFinished(finishedHolder);
					moveInfo.clearHolder(moveInfo.holder);
					finished = true;
				}
				return finished;
			default:
				RemoveInfo removeInfo = (RemoveInfo) info;
				RecyclerView.ViewHolder removedHolder = removeInfo.holder;
				if (removedHolder != null && (item == null || removedHolder == item)) {
					// The removed view is put back to alpha 1 instead of being left at its faded
					// value.
					removedHolder.itemView.setAlpha(1.0f);
					RecyclerView.ViewHolder finishedHolder = removeInfo.holder;
					requireOwner();
					owner.dispatchAnimationFinished(finishedHolder);
					removeInfo.clearHolder(removeInfo.holder);
					return true;
				}
				return false;
		}
	}

	public final void endPendingFor(RecyclerView.ViewHolder item) {
		ArrayList pendingList = this.pending;
		for (int size = pendingList.size() - 1; size >= 0; size--) {
			// A specific holder removes only its own finished entries; with null every entry is
			// ended and the list is cleared after the loop.
			if (endInfoFor((AnimInfo) pendingList.get(size), item) && item != null) {
				pendingList.remove(size);
			}
		}
		if (item == null) {
			pendingList.clear();
		}
	}

	public final boolean hasAnyPending() {
		// Counts delayed batches and started holders as well as queued infos, unlike hasPending.
		return (this.pending.isEmpty() && this.animating.isEmpty() && this.batches.isEmpty()) ? false : true;
	}

	public final boolean hasPending() {
		// Only the queue matters here; runPendingAnimations uses it to choose which kinds to start
		// and which delays apply.
		return !this.pending.isEmpty();
	}

	public final void animateInfo(AnimInfo info) {
		switch (type) {
			case 0:
				AddInfo addInfo = (AddInfo) info;
				ViewPropertyAnimatorCompat anim = ViewCompat.animate(addInfo.holder.itemView);
				anim.alpha(1.0f);
				anim.setDuration(owner.getAddDuration());
				startAnimator(addInfo, addInfo.holder, anim);
				return;
			case 1:
				ChangeInfo changeInfo = (ChangeInfo) info;
				RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
				if (oldHolder != null) {
					ViewPropertyAnimatorCompat anim2 = ViewCompat.animate(oldHolder.itemView);
					anim2.setDuration(owner.getChangeDuration());
					// The old view travels the full distance from its old to its new position
					// while fading out, the reverse of the offset animateChange gave the new view.
					anim2.translationX(changeInfo.toX - changeInfo.fromX);
					anim2.translationY(changeInfo.toY - changeInfo.fromY);
					anim2.alpha(0.0f);
					startAnimator(changeInfo, changeInfo.oldHolder, anim2);
				}
				RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
				if (newHolder != null) {
					ViewPropertyAnimatorCompat anim3 = ViewCompat.animate(newHolder.itemView);
					// The new view slides from the offset animateChange set back to its own layout
					// position while fading in.
					anim3.translationX(0.0f);
					anim3.translationY(0.0f);
					anim3.setDuration(owner.getChangeDuration());
					anim3.alpha(1.0f);
					startAnimator(changeInfo, changeInfo.newHolder, anim3);
					return;
				}
				return;
			case 2:
				MoveInfo moveInfo = (MoveInfo) info;
				View view = moveInfo.holder.itemView;
				int deltaX = moveInfo.toX - moveInfo.fromX;
				int deltaY = moveInfo.toY - moveInfo.fromY;
				// Only axes that moved get a translation target, since animateMove set a
				// translation only on those.
				if (deltaX != 0) {
					ViewCompat.animate(view).translationX(0.0f);
				}
				if (deltaY != 0) {
					ViewCompat.animate(view).translationY(0.0f);
				}
				ViewPropertyAnimatorCompat anim4 = ViewCompat.animate(view);
				anim4.setDuration(owner.getMoveDuration());
				startAnimator(moveInfo, moveInfo.holder, anim4);
				return;
			default:
				RemoveInfo removeInfo = (RemoveInfo) info;
				ViewPropertyAnimatorCompat anim5 = ViewCompat.animate(removeInfo.holder.itemView);
				anim5.setDuration(owner.getRemoveDuration());
				anim5.alpha(0.0f);
				startAnimator(removeInfo, removeInfo.holder, anim5);
				return;
		}
	}

	public final void prepareAnimation(RecyclerView.ViewHolder item) {
		if (interpolator == null) {
			interpolator = new ValueAnimator().getInterpolator();
		}
		// Any earlier animation of this holder, in any of the four sub-animators, is ended and
		// reported through the owner before a new info is queued.
		item.itemView.animate().setInterpolator(interpolator);
		owner.endAnimation(item);
	}

	public final void runPending(long delay, boolean delayed) {
		ArrayList pendingList = this.pending;
		// The queue is copied and cleared so infos queued later go into the next run, not this
		// one.
		ArrayList batch = new ArrayList(pendingList);
		pendingList.clear();
		if (delayed) {
			// A delayed batch is kept in batches and posted on the first info's view; callers only
			// run non-empty queues, so index 0 exists.
			this.batches.add(batch);
			TaskRunnable taskRunnable = new TaskRunnable(this, batch, 2, false);
			View view = ((AnimInfo) batch.get(0)).getHolder().itemView;
			view.postOnAnimationDelayed(taskRunnable, delay);
			return;
		}
		for (AnimInfo info : (ArrayList<AnimInfo>) batch) {
			animateInfo(info);
		}
		batch.clear();
	}

	public final void startAnimator(AnimInfo info, RecyclerView.ViewHolder item, ViewPropertyAnimatorCompat animator) {
		AnimatorListener animatorListener = new AnimatorListener();
		animatorListener.owner = this;
		animatorListener.info = info;
		animatorListener.holder = item;
		animatorListener.animator = animator;
		animator.setListener(animatorListener);
		// The holder joins animating before its animator starts, so isRunning stays true while it
		// plays; a null holder throws after the listener is attached but before anything is
		// recorded or started.
		if (item != null) {
			this.animating.add(item);
			animator.start();
			return;
		}
		throw new IllegalStateException("item is null");
	}
}
