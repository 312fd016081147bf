package com.fennenex.palcomp3.fragments;

import android.os.Bundle;

import com.fennenex.palcomp3.backend.Genre;
import com.fennenex.palcomp3.frontend.ParamsManager;

import kotlin.jvm.functions.Function0;
import unnamed.Filter;
import unnamed.LoadingIndicator;

/**
 * The genre page's "all" tab: the genre's states, by region; a state opens all the genre's artists of that state.
 * Its loads show on the page's shared loader; the genre's name comes from the page's genre card.
 */
public class GenreAllFragment extends GenreStatesFragment {
	public LoadingIndicator pageLoader;

	public static GenreAllFragment newInstance(String genreDns, LoadingIndicator loader, Function0<Filter> cardProvider) {
		Genre genre = new Genre();
		genre.setDns(genreDns);
		genre.setName(cardProvider.invoke().getName());
		GenreAllFragment fragment = new GenreAllFragment();
		ParamsManager.asJson().setOnFragment(fragment, new StatesArgs(genre, 0, 2));
		fragment.pageLoader = loader;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (pageLoader != null) {
			loadingState = pageLoader;
		}
	}
}
