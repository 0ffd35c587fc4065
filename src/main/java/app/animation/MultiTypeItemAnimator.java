/*
 * Implements RecyclerView's SimpleItemAnimator by splitting the work across four SubAnimator
 * instances, one each for adds, changes, moves and removals. The animate callbacks settle each
 * holder's view, set its starting offset or alpha, and queue an info object on the matching
 * sub-animator's pending list. runPendingAnimations then starts removals at once and delays the
 * other kinds behind them, so infos flow from pending lists into running animations or delayed
 * batches. isRunning and both end methods read the same pending, batched and animating lists of
 * all four sub-animators, and finishes are reported through this class's dispatch methods.
 */
package app.animation;

import animinfo.AddInfo;
import animinfo.ChangeInfo;
import animinfo.RemoveInfo;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.List;

public class MultiTypeItemAnimator extends SimpleItemAnimator {
	public SubAnimator addAnimator;
	public SubAnimator changeAnimator;
	public SubAnimator moveAnimator;
	public SubAnimator removeAnimator;

	public MultiTypeItemAnimator() {
		addAnimator = new SubAnimator(this, 0);
		removeAnimator = new SubAnimator(this, 3);
		changeAnimator = new SubAnimator(this, 1);
		moveAnimator = new SubAnimator(this, 2);
		// With change animations off, content changes reuse the same holder and reach
		// animateChange with oldItem equal to newItem, where they become moves or finish at once.
		setSupportsChangeAnimations(false);
		if (removeAnimator != null && addAnimator != null && changeAnimator != null) {
			return;
		}
		throw new IllegalStateException("setup incomplete");
	}

	@Override
	public final boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List list) {
		// Change animations are off, as the constructor sets them, so this is true for every holder.
		return !list.isEmpty() || canReuseUpdatedViewHolder(viewHolder);
	}

	@Override
	public final void endAnimation(RecyclerView.ViewHolder item) {
		ViewPropertyAnimatorCompat anim = ViewCompat.animate(item.itemView);
		anim.cancel();
		// Ending pending infos snaps the view to its final alpha and translation and reports the
		// finish for this holder; matched infos are removed so they never start.
		moveAnimator.endPendingFor(item);
		changeAnimator.endPendingFor(item);
		removeAnimator.endPendingFor(item);
		addAnimator.endPendingFor(item);
		SubAnimator moveAnimator = this.moveAnimator;
		moveAnimator.endBatchesFor(item);
		SubAnimator changeAnimator = this.changeAnimator;
		changeAnimator.endBatchesFor(item);
		SubAnimator removeAnimator = this.removeAnimator;
		removeAnimator.endBatchesFor(item);
		SubAnimator addAnimator = this.addAnimator;
		addAnimator.endBatchesFor(item);
		// The holder is dropped from every animating list directly, so isRunning below reflects
		// only the other holders.
		removeAnimator.animating.remove(item);
		addAnimator.animating.remove(item);
		changeAnimator.animating.remove(item);
		moveAnimator.animating.remove(item);
		// Finishing is dispatched only when no sub-animator has anything pending, batched or animating.
		if (!isRunning()) {
			dispatchAnimationsFinished();
		}
	}

	@Override
	public final void endAnimations() {
		// A null holder ends every queued info and empties each pending list.
		moveAnimator.endPendingFor(null);
		removeAnimator.endPendingFor(null);
		addAnimator.endPendingFor(null);
		changeAnimator.endPendingFor(null);
		// Returns early when nothing is batched or animating, so finishing is not dispatched.
		if (!isRunning()) {
			return;
		}
		// Remove batches are not touched because removals always run with no delay and never
		// create a batch.
		moveAnimator.endBatchesFor(null);
		addAnimator.endBatchesFor(null);
		changeAnimator.endBatchesFor(null);
		// cancelAnimations only cancels the animators of started views and does not itself empty
		// the animating lists.
		removeAnimator.cancelAnimations();
		moveAnimator.cancelAnimations();
		addAnimator.cancelAnimations();
		changeAnimator.cancelAnimations();
		dispatchAnimationsFinished();
	}

	@Override
	public final boolean isRunning() {
		// True while any sub-animator has a queued info, a delayed batch or a started holder.
		return removeAnimator.hasAnyPending() || addAnimator.hasAnyPending() || changeAnimator.hasAnyPending() || moveAnimator.hasAnyPending();
	}

	@Override
	public final void runPendingAnimations() {
		long addDelay = 0L;
		if (removeAnimator.hasPending() || moveAnimator.hasPending() || changeAnimator.hasPending() || addAnimator.hasPending()) {
			boolean removePending = removeAnimator.hasPending();
			boolean movePending = moveAnimator.hasPending();
			boolean changePending = changeAnimator.hasPending();
			boolean addPending = addAnimator.hasPending();
			// A duration counts only for a kind that has queued work, so a kind with an empty
			// queue adds no delay.
			long removeDuration = removePending ? getRemoveDuration() : 0L;
			long moveDuration = movePending ? getMoveDuration() : 0L;
			long changeDuration = changePending ? getChangeDuration() : 0L;
			boolean delayed = false;
			if (removePending) {
				removeAnimator.runPending(0L, false);
			}
			if (movePending) {
				// Moves and changes wait for removals: they are delayed by the remove duration
				// when removals are queued and start immediately otherwise.
				moveAnimator.runPending(removeDuration, removePending);
			}
			if (changePending) {
				changeAnimator.runPending(removeDuration, removePending);
			}
			if (addPending) {
				// Additions wait until removals, moves and changes are done
				if (removePending || movePending || changePending) {
					delayed = true;
				}
				// For example, with removals and moves queued, remove 120 ms and move 250 ms, the
				// delay is max(250, 0) + 120 = 370 ms, the moment the moves end.
				long max = Math.max(moveDuration, changeDuration) + removeDuration;
				if (delayed) {
					addDelay = max;
				}
				addAnimator.runPending(addDelay, delayed);
			}
		}
	}

	@Override
	public final boolean animateAdd(RecyclerView.ViewHolder item) {
		SubAnimator subAnimator = addAnimator;
		subAnimator.prepareAnimation(item);
		// prepareAnimation has ended any earlier animation on this holder; the view is then made
		// fully transparent so the queued animation fades it in.
		item.itemView.setAlpha(0.0f);
		AddInfo addInfo = new AddInfo();
		addInfo.holder = item;
		subAnimator.pending.add(addInfo);
		// Returning true tells RecyclerView to call runPendingAnimations.
		return true;
	}

	@Override
	public final boolean animateChange(RecyclerView.ViewHolder oldItem, RecyclerView.ViewHolder newItem, int fromX, int fromY, int toX, int toY) {
		// Same holder at the same position has nothing to animate, so the change is reported
		// finished at once and false is returned.
		if (oldItem == newItem && fromX == toX && fromY == toY) {
			dispatchChangeFinished(oldItem, true);
			return false;
		} else if (newItem != oldItem) {
			SubAnimator changeAnimator = this.changeAnimator;
			View oldView = oldItem.itemView;
			// The old view's current offset and alpha are read before its animation is ended, so
			// it continues from where it is drawn instead of jumping.
			float translationX = oldView.getTranslationX();
			float translationY = oldView.getTranslationY();
			float alpha = oldView.getAlpha();
			changeAnimator.prepareAnimation(oldItem);
			// Restore the old view's state after preparing it
			oldView.setTranslationX(translationX);
			oldView.setTranslationY(translationY);
			oldView.setAlpha(alpha);
			changeAnimator.prepareAnimation(newItem);
			View newView = newItem.itemView;
			// The new view is offset to appear where the old one was; for example fromX 0, toX 100
			// and an old translationX of 10 give -(100 - 0 - 10) = -90, which animateInfo slides
			// back to 0 while fading in.
			newView.setTranslationX(-(int) (toX - fromX - translationX));
			newView.setTranslationY(-(int) (toY - fromY - translationY));
			newView.setAlpha(0.0f);
			ChangeInfo changeInfo = new ChangeInfo();
			changeInfo.oldHolder = oldItem;
			changeInfo.newHolder = newItem;
			changeInfo.fromX = fromX;
			changeInfo.fromY = fromY;
			changeInfo.toX = toX;
			changeInfo.toY = toY;
			changeAnimator.pending.add(changeInfo);
			return true;
		} else {
			// The same holder at a new position is animated as a plain move.
			return moveAnimator.animateMove(oldItem, fromX, fromY, toX, toY);
		}
	}

	@Override
	public final boolean animateMove(RecyclerView.ViewHolder item, int fromX, int fromY, int toX, int toY) {
		return moveAnimator.animateMove(item, fromX, fromY, toX, toY);
	}

	@Override
	public final boolean animateRemove(RecyclerView.ViewHolder item) {
		SubAnimator subAnimator = removeAnimator;
		// The removed view keeps its alpha here; the queued animation fades it to 0.
		subAnimator.prepareAnimation(item);
		RemoveInfo removeInfo = new RemoveInfo();
		removeInfo.holder = item;
		subAnimator.pending.add(removeInfo);
		return true;
	}
}
