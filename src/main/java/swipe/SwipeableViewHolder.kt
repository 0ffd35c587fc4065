package swipe

typealias SwipeableViewHolder = com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemViewHolder
