/*
 * Indexes items in a region quadtree keyed by each item's center point, for map-area queries.
 * Every insert walks down from the root, widening each visited node's face bounds by the item's
 * bounds and picking a child by comparing the center with the cell midlines. A leaf that passes
 * MAX_ELEMENTS items below MAX_DEPTH splits into four and re-inserts its items. Queries recurse
 * the same way, pruning subtrees whose cell (searchAndCall, searchPoint) or face bounds (the two
 * item searches) miss the query. When the query covers a whole cell, they take that leaf's items
 * without per-item tests.
 */
package com.ixrotec.autopartage.utils.map

import com.google.maps.android.geometry.Bounds
import com.google.maps.android.geometry.Point
import com.ixrotec.autopartage.utils.OneParamCallable
import java.util.ArrayList
import java.util.LinkedList

/**
 * QuadTree optimized to handle point.
 * @param mBounds surface that contains all points in the current QuadTree leaf.
 *
 */
class PointQuadTree<T : PointQuadTree.Item> {
	private val mBounds: Bounds
	private val mDepth: Int
	/**
	 * Null while this node is a leaf; after split it holds four children: index 0 is
	 * x<midX,y<midY, 1 is x>=midX,y<midY, 2 is x<midX,y>=midY, 3 is x>=midX,y>=midY, matching the
	 * routing in insert and remove.
	 */
	private var mChildren: MutableList<PointQuadTree<T>>? = null
	/**
	 * Created on the first insert into a leaf and set to null when the leaf splits, so an inner
	 * node holds no items of its own.
	 */
	private var mItems: MutableList<T>? = null
	/**
	 * Starts equal to the cell and is widened to cover the bounds of each item inserted through
	 * this node, so an item's extent can reach past the cell edge.
	 */
	private var mFaceBounds: Bounds

	constructor(x0: Double,
	            x1: Double,
	            y0: Double,
	            y1: Double) : this(Bounds(x0, x1, y0, y1))

	constructor(bounds: Bounds) : this(bounds, 0)

	private constructor(x0: Double,
	                    x1: Double,
	                    y0: Double,
	                    y1: Double,
	                    depth: Int) : this(Bounds(x0, x1, y0, y1), depth)

	private constructor(bounds: Bounds,
	                    depth: Int) {
		mBounds = bounds
		mFaceBounds = Bounds(mBounds.minX,
				mBounds.maxX,
				mBounds.minY,
				mBounds.maxY)
		mDepth = depth
	}

	/**
	 * Insert an item.
	 */
	private fun insert(x: Double,
	                   y: Double,
	                   item: T) {
		val itemFaceBounds = item.bounds
		// Items without bounds never widen the face bounds. Example: a cell 0..10 by 0..10 and an
		// item spanning x 8..12 give face bounds x 0..12, with y unchanged.
		if (itemFaceBounds != null && !mFaceBounds.contains(itemFaceBounds)) {
			mFaceBounds = Bounds(
					Math.min(itemFaceBounds.minX,
							mFaceBounds.minX),
					Math.max(itemFaceBounds.maxX,
							mFaceBounds.maxX),
					Math.min(itemFaceBounds.minY,
							mFaceBounds.minY),
					Math.max(itemFaceBounds.maxY,
							mFaceBounds.maxY))
		}

		// Routing compares only with the midlines, so a point exactly on a midline goes to the
		// higher-index child; for a cell 0..100 by 0..100, the point (50, 20) goes to child 1.
		if (mChildren != null) {
			if (y < (mBounds.midY)) {
				if (x < (mBounds.midX)) {
					mChildren!![0].insert(x, y, item)
				} else {
					mChildren!![1].insert(x, y, item)
				}
			} else {
				if (x < (mBounds.midX)) {
					mChildren!![2].insert(x, y, item)
				} else {
					mChildren!![3].insert(x, y, item)
				}
			}
			return
		}

		if (mItems == null) {
			mItems = LinkedList()
		}
		mItems?.add(item)

		// With the limit of 50, a leaf splits on its 51st item; leaves at MAX_DEPTH keep growing
		// without splitting.
		if (mItems!!.size > MAX_ELEMENTS && mDepth < MAX_DEPTH) {
			split()
		}
	}

	/**
	 * Search and call a function on the found items.
	 */
	private fun searchAndCallImplem(bound: Bounds,
	                                callable: OneParamCallable<Boolean, T>
	): Boolean {
		// Pruning uses the cell bounds, not the face bounds, and items are matched by center only.
		if (!mBounds.intersects(bound)) {
			return false
		} else if (mChildren != null) {
			// any stops at the first child whose subtree reports true, so a true from callable
			// ends the whole search and propagates up to the root.
			return mChildren!!.any {
				t -> t.searchAndCallImplem(bound, callable)
			}
		} else if (mItems != null) {
			// When the query covers the whole cell, every item is passed to callable without
			// testing its center.
			if (bound.contains(mBounds)) {
				for (item in mItems!!) {
					if (callable.call(item)) {
						return true
					}
				}
			} else {
				for (item in mItems!!) {
					// The center test runs first, so callable only sees items whose center lies in
					// bound.
					if (bound.contains(item.center) && callable.call(item)) {
						return true
					}
				}
			}
		}
		return false
	}

	/**
	 * Search all items whose bounds intersect the given bounds.
	 */
	private fun searchTUsingItemBounds(bound: Bounds,
	                                   results: MutableCollection<T>) {
		// Face bounds are used here because an item's extent can reach into the query even when
		// its cell does not.
		if (!mFaceBounds.intersects(bound)) {
			return
		} else if (mChildren != null) {
			for (quad in mChildren!!) {
				quad.searchTUsingItemBounds(bound, results)
			}
		} else if (mItems != null) {
			if (bound.contains(mBounds)) {
				results.addAll(mItems!!)
			} else {
				for (item in mItems!!) {
					// Each item is tested on its full bounds, not its center.
					if (bound.intersects(item.bounds)) {
						results.add(item)
					}
				}
			}
		}
	}

	/**
	 * Search all items whose center lies in the given bounds.
	 */
	private fun searchTUsingItemCenter(bound: Bounds,
	                                   results: MutableCollection<T>) {
		// Face bounds include the cell, so pruning here keeps every cell whose items' centers
		// could match.
		if (!mFaceBounds.intersects(bound)) {
			return
		} else if (mChildren != null) {
			for (quad in mChildren!!) {
				quad.searchTUsingItemCenter(bound, results)
			}
		} else if (mItems != null) {
			if (bound.contains(mBounds)) {
				results.addAll(mItems!!)
			} else {
				for (item in mItems!!) {
					if (bound.contains(item.center)) {
						results.add(item)
					}
				}
			}
		}
	}

	/**
	 * Search all points.
	 */
	private fun searchPoint(bound: Bounds,
	                        results: MutableCollection<Point>) {
		if (!mBounds.intersects(bound)) {
			return
		} else if (mChildren != null) {
			for (quad in mChildren!!) {
				quad.searchPoint(bound, results)
			}
		} else if (mItems != null) {
			// Items sharing a center each add one entry, so the results can hold equal points.
			if (bound.contains(mBounds)) {
				for (item in mItems!!) {
					results.add(item.center)
				}
			} else {
				for (item in mItems!!) {
					val center = item.center

					if (bound.contains(center)) {
						results.add(center)
					}
				}
			}
		}
	}

	/**
	 * Split the cluster in 4.
	 */
	private fun split() {
		// Children are added in the index order that insert and remove route to, each one level
		// deeper.
		mChildren = ArrayList(4)
		mChildren!!.add(PointQuadTree(mBounds.minX,
				mBounds.midX,
				mBounds.minY,
				mBounds.midY,
				mDepth + 1))
		mChildren!!.add(PointQuadTree(mBounds.midX,
				mBounds.maxX,
				mBounds.minY,
				mBounds.midY,
				mDepth + 1))
		mChildren!!.add(PointQuadTree(mBounds.minX,
				mBounds.midX,
				mBounds.midY,
				mBounds.maxY,
				mDepth + 1))
		mChildren!!.add(PointQuadTree(mBounds.midX,
				mBounds.maxX,
				mBounds.midY,
				mBounds.maxY,
				mDepth + 1))

		// mItems is cleared before re-inserting so this node becomes an inner node; since
		// mChildren is already set, each re-insert routes to a child, and a child receiving more
		// than MAX_ELEMENTS items splits in turn.
		val items = mItems
		mItems = null

		for (item in items!!) {
			insert(item.center.x, item.center.y, item)
		}
	}

	/**
	 * Insert an item at its center point.
	 */
	fun add(item: T) {
		val point = item.center
		insert(point.x, point.y, item)
	}

	fun clear() {
		// Dropping mChildren discards the subtrees; only the root's own list is emptied.
		mChildren = null
		mItems?.clear()
	}

	fun remove(point: T): Boolean {
		val p = point.center
		// A center outside the root cell returns false without descending; otherwise the walk
		// follows insert's routing, so an item is found only in the leaf its current center leads
		// to.
		return mBounds.contains(p.x, p.y) && remove(p.x, p.y, point)
	}

	private fun remove(x: Double, y: Double, item: T): Boolean {
		var removed = false
		if (mChildren != null) {
			if (y < (mBounds.midY)) {
				if (x < (mBounds.midX)) {
					removed = mChildren!![0].remove(x, y, item)
				} else {
					removed = mChildren!![1].remove(x, y, item)
				}
			} else {
				if (x < (mBounds.midX)) {
					removed = mChildren!![2].remove(x, y, item)
				} else {
					removed = mChildren!![3].remove(x, y, item)
				}
			}
		} else {
			// Removes the first element equal to item.
			removed = mItems!!.remove(item)
		}
		return removed
	}

	/**
	 * Calls callable on each items in bounds.
	 * If callable returns true, the remaining items are not processed.
	 */
	fun searchAndCall(bound: Bounds,
	                  callable: OneParamCallable<Boolean, T>) {
		searchAndCallImplem(bound, callable)
	}

	/**
	 * Search item inside bounds.
	 */
	fun searchItemUsingItemBounds(bounds: Bounds): Collection<T> {
		// Each call fills a fresh list, so results from earlier calls are not shared.
		val results = LinkedList<T>()
		searchTUsingItemBounds(bounds, results)
		return results
	}

	/**
	 * Search item inside bounds.
	 */
	fun searchItemUsingItemCenter(bounds: Bounds): Collection<T> {
		val results = LinkedList<T>()
		searchTUsingItemCenter(bounds, results)
		return results
	}

	/**
	 * Search point inside bounds.
	 */
	fun searchPoint(bounds: Bounds): Collection<Point> {
		val results = LinkedList<Point>()
		searchPoint(bounds, results)
		return results
	}

	companion object {

		/**
		 * Leaf capacity: a leaf splits once it holds more than this many items.
		 */
		private val MAX_ELEMENTS = 50

		/**
		 * Depth limit: nodes at this depth never split, so the tree has at most 41 levels.
		 */
		private val MAX_DEPTH = 40
	}

	/**
	 * center drives routing and the center-based searches; bounds, when not null, widens face
	 * bounds and is what searchItemUsingItemBounds tests.
	 */
	interface Item {
		val center: Point
		val bounds: Bounds?
	}
}
