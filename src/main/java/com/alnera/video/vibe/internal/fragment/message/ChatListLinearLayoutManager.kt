package com.alnera.video.vibe.internal.fragment.message

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The vertical layout manager of the chat lists (ChatListFragment2, ChatListFragment3): a
 * [LinearLayoutManager] over the list's context.
 */
class ChatListLinearLayoutManager(context: Context) : LinearLayoutManager(context)
