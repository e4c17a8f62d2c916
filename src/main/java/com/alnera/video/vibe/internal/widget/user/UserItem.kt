/*
 * Defines the two kinds of gallery entry: frames, which carry a media type, and cards, which have
 * only an id and a url. Each class writes its own equals and hashCode over all of its properties,
 * so the adapter's content check notices a changed url or type. A frame and a card never compare
 * equal, even when their id and url match.
 */
package com.alnera.video.vibe.internal.widget.user

import app.text.AppHelper

sealed interface UserItem {
	val id: String
	val url: String?

	class FrameItem(
		override val id: String,
		override val url: String?,
		val type: GalleryItemView.MediaType
	) :
		UserItem {

		// Builds a label from a decoded prefix followed by the id, url and type.
		override fun toString(): String {
			return buildString {
				append(AppHelper.decode("Ava(tar)Fra*me(+id="))
				append(id)
				append(", i(mgU)rl=")
				append(url)
				append(", i(mgT)ype*=")
				append(type)
				append(')')
			}
		}

		// Equality covers id, url and type, so a frame whose url changes still has a matching id
		// while its content check fails.
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is FrameItem) return false

			if (id != other.id) return false
			if (url != other.url) return false
			if (type != other.type) return false

			return true
		}

		// Combines the same three fields as equals using the multiplier 31; a null url contributes
		// 0.
		override fun hashCode(): Int {
			var result = id.hashCode()
			result = 31 * result + (url?.hashCode() ?: 0)
			result = 31 * result + type.hashCode()
			return result
		}
	}

	/**
	 * Follows the same pattern as FrameItem but has no type.
	 */
	class CardItem(override val id: String, override val url: String?) : UserItem {

		override fun toString(): String {
			return buildString {
				append(AppHelper.decode("Ent(ryC)ar(*id="))
				append(id)
				append(", i(mgU)rl=")
				append(url)
				append(')')
			}
		}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			// A FrameItem is never equal to a CardItem, even with the same id and url.
			if (other !is CardItem) return false

			if (id != other.id) return false
			if (url != other.url) return false

			return true
		}

		override fun hashCode(): Int {
			var result = id.hashCode()
			result = 31 * result + (url?.hashCode() ?: 0)
			return result
		}
	}
}
