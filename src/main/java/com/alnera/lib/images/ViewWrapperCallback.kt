package com.alnera.lib.images

import app.skin.inflater.SkinLayoutInflater

/**
 * The host registered on the skin inflater of an activity: once it is set, that inflater has its
 * views made through LayoutInflaterHooks' wrappers. It keeps the factory that makes them.
 */
class ViewWrapperCallback(val factory: LayoutInflaterHooks.WrapperFactory) : SkinLayoutInflater.SkinHost
