package app.adapter

import app.model2.IntimacyDetail

/** What UserListAdapter calls when a row's invite is selected. */
typealias AdapterSelectHandler = (IntimacyDetail) -> Unit
