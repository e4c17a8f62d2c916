/*
 * Shows UserItem entries in a RecyclerView as GalleryItemView cells of a fixed size. Diffing
 * treats items with equal ids as the same entry and uses equals to decide whether a cell must be
 * rebound. Binding passes each item's url along with a media type: card items always bind as
 * images, and frame items bind with their own type.
 */
package com.alnera.video.vibe.internal.widget.user

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import app.storage.AppUtils

class GalleryAdapter
	:
	ListAdapter<UserItem, GalleryAdapter.GalleryViewHolder>(
		object :
			DiffUtil.ItemCallback<UserItem>() {
			// Contents compare whole items through equals, which covers id, url and, for frames, type.
			// Items compare id alone.
			override fun areContentsTheSame(
				oldItem: UserItem,
				newItem: UserItem
			): Boolean {
				return oldItem == newItem
			}

			override fun areItemsTheSame(
				oldItem: UserItem,
				newItem: UserItem
			): Boolean {
				return oldItem.id == newItem.id
			}
		}
	) {

	override fun onBindViewHolder(
		holder: GalleryViewHolder,
		position: Int
	) {
		// Reads from currentList, the list that ListAdapter last committed from submitList.
		val item = currentList[position]

		// The when needs no else branch because UserItem is sealed and has exactly these two
		// subtypes.
		holder.galleryItem.bind(
			item.url,
			when (item) {
				is UserItem.CardItem -> GalleryItemView.MediaType.IMAGE
				is UserItem.FrameItem -> item.type
			}
		)
	}

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): GalleryViewHolder {
		// viewType is ignored because the adapter has only one kind of cell.
		return GalleryViewHolder(parent.context)
	}

	// Because the primary constructor is private, every holder wraps a GalleryItemView built by
	// the Context constructor, sized 66 dp square rounded to pixels.
	class GalleryViewHolder private constructor(val galleryItem: GalleryItemView) : RecyclerView.ViewHolder(galleryItem) {
		constructor(context: Context) : this(
			GalleryItemView(context, null).apply {
				layoutParams =
					ViewGroup.LayoutParams(
						AppUtils.dpToPxRounded(66),
						AppUtils.dpToPxRounded(66)
					)
			}
		)
	}
}
