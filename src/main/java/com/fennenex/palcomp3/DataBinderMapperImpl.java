/*
 * Resolves an inflated layout's root view to the generated binding class for that layout. The
 * static layoutIds table turns each R.layout id into a local number from 1 to 23. b() switches on
 * that number, checks that the root view's tag is the expected "layout/<name>_0" string and
 * constructs the matching *BindingImpl with the given ur0. a() returns one further mapper, the
 * androidx base adapters DataBinderMapperImpl, in a list. c() takes an array of views but never
 * returns a binding: it returns null, or throws when a mapped layout's first view has no tag.
 */
package com.fennenex.palcomp3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentPlaylistsBindingImpl;
import unnamed.FragmentTopBindingImpl;
import unnamed.HomeItemAlbumBindingImpl;
import unnamed.HomeItemArtistBindingImpl;
import unnamed.HomeItemHighlightBindingImpl;
import unnamed.HomeItemSquarePlaylistBindingImpl;
import unnamed.HomeItemSuggestionArtistBindingImpl;
import unnamed.HomeRowAlbumBindingImpl;
import unnamed.HomeRowArtistBindingImpl;
import unnamed.HomeRowDoublePlaylistsBindingImpl;
import unnamed.HomeRowHighlightBindingImpl;
import unnamed.HomeRowLoadingBindingImpl;
import unnamed.HomeRowSingleHighlightBindingImpl;
import unnamed.HomeRowSinglePlaylistBindingImpl;
import unnamed.HomeRowSongBindingImpl;
import unnamed.HomeRowSuggestionAlbumBindingImpl;
import unnamed.HomeRowSuggestionArtistsBindingImpl;
import unnamed.HomeSectionMoreButtonBindingImpl;
import unnamed.HomeSectionTitleBindingImpl;
import unnamed.ListTopItemBindingImpl;
import unnamed.StylesPopupCellBindingImpl;
import unnamed.SuggestionItemHighlightBindingImpl;
import unnamed.SuggestionRowSingleHighlightBindingImpl;
import unnamed.tr0;
import unnamed.ur0;

/**
 * The layoutIds table and the switch in b() must change together. A layout put in the table
 * without a case falls out of the switch to null, and a case with no table entry can never be
 * reached.
 */
public class DataBinderMapperImpl extends tr0 {

  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * b() and c() treat 0 as "not a layout of this mapper". The same numbers are written as literals
   * into layoutIds in the static block, so renumbering a constant means editing the matching put
   * call too.
   */
  private static final int LAYOUT_FRAGMENTPLAYLISTS = 1;
  private static final int LAYOUT_FRAGMENTTOP = 2;
  private static final int LAYOUT_HOMEITEMALBUM = 3;
  private static final int LAYOUT_HOMEITEMARTIST = 4;
  private static final int LAYOUT_HOMEITEMHIGHLIGHT = 5;
  private static final int LAYOUT_HOMEITEMSQUAREPLAYLIST = 6;
  private static final int LAYOUT_HOMEITEMSUGGESTIONARTIST = 7;
  private static final int LAYOUT_HOMEROWALBUM = 8;
  private static final int LAYOUT_HOMEROWARTIST = 9;
  private static final int LAYOUT_HOMEROWDOUBLEPLAYLISTS = 10;
  private static final int LAYOUT_HOMEROWHIGHLIGHT = 11;
  private static final int LAYOUT_HOMEROWLOADING = 12;
  private static final int LAYOUT_HOMEROWSINGLEHIGHLIGHT = 13;
  private static final int LAYOUT_HOMEROWSINGLEPLAYLIST = 14;
  private static final int LAYOUT_HOMEROWSONG = 15;
  private static final int LAYOUT_HOMEROWSUGGESTIONALBUM = 16;
  private static final int LAYOUT_HOMEROWSUGGESTIONARTISTS = 17;
  private static final int LAYOUT_HOMESECTIONMOREBUTTON = 18;
  private static final int LAYOUT_HOMESECTIONTITLE = 19;
  private static final int LAYOUT_LISTTOPITEM = 20;
  private static final int LAYOUT_STYLESPOPUPCELL = 21;
  private static final int LAYOUT_SUGGESTIONITEMHIGHLIGHT = 22;
  private static final int LAYOUT_SUGGESTIONROWSINGLEHIGHLIGHT = 23;

  /**
   * Keyed by R.layout resource id, valued by the LAYOUT_* number; filled once in the static
   * initializer and read by b() and c(). It is public and mutable, so a put from elsewhere would
   * change which layouts b() recognises.
   */
  public static final SparseIntArray layoutIds;

  static {
    // The initial capacity of 23 equals the number of put calls below; SparseIntArray grows past
    // it if more are added.
    SparseIntArray sparseIntArray = new SparseIntArray(23);
    // Each put pairs a layout with its LAYOUT_* number; e.g. R.layout.home_row_song maps to 15, so
    // b() later reaches the LAYOUT_HOMEROWSONG case for that layout.
    sparseIntArray.put(R.layout.fragment_playlists, 1);
    sparseIntArray.put(R.layout.fragment_top, 2);
    sparseIntArray.put(R.layout.home_item_album, 3);
    sparseIntArray.put(R.layout.home_item_artist, 4);
    sparseIntArray.put(R.layout.home_item_highlight, 5);
    sparseIntArray.put(R.layout.home_item_square_playlist, 6);
    sparseIntArray.put(R.layout.home_item_suggestion_artist, 7);
    sparseIntArray.put(R.layout.home_row_album, 8);
    sparseIntArray.put(R.layout.home_row_artist, 9);
    sparseIntArray.put(R.layout.home_row_double_playlists, 10);
    sparseIntArray.put(R.layout.home_row_highlight, 11);
    sparseIntArray.put(R.layout.home_row_loading, 12);
    sparseIntArray.put(R.layout.home_row_single_highlight, 13);
    sparseIntArray.put(R.layout.home_row_single_playlist, 14);
    sparseIntArray.put(R.layout.home_row_song, 15);
    sparseIntArray.put(R.layout.home_row_suggestion_album, 16);
    sparseIntArray.put(R.layout.home_row_suggestion_artists, 17);
    sparseIntArray.put(R.layout.home_section_more_button, 18);
    sparseIntArray.put(R.layout.home_section_title, 19);
    sparseIntArray.put(R.layout.list_top_item, 20);
    sparseIntArray.put(R.layout.styles_popup_cell, 21);
    sparseIntArray.put(R.layout.suggestion_item_highlight, 22);
    sparseIntArray.put(R.layout.suggestion_row_single_highlight, 23);
    // Assigned only after every entry is in place, as part of class initialisation.
    layoutIds = sparseIntArray;
  }

  /**
   * Builds a new one-element list on each call; its only entry is the androidx base adapters
   * mapper, which is itself a tr0 like this class.
   */
  @Override
  public List<tr0> a() {
    ArrayList<tr0> result = new ArrayList<tr0>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks up the layout's local number, requires a non-null tag on the root view, then constructs
   * the binding whose expected tag matches. Returns null for a layout id absent from layoutIds,
   * throws RuntimeException for a missing tag and IllegalArgumentException for a tag of the wrong
   * value.
   */
  @Override
  public ViewDataBinding b(ur0 bindingComponent, View view, int layoutId) {
    // For an unknown layoutId the lookup yields 0, the condition below fails and the method
    // returns null without touching the view.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for mapped layouts, so a null tag on an unmapped layout's view is not
      // an error.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value stored in layoutIds, 1 through 23, has a case here, and each case either
      // returns or throws. A mapped layout therefore never leaves the switch normally.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTPLAYLISTS: {
          // Comparing from the literal side means only a String tag equal to
          // "layout/fragment_playlists_0" matches. Any other object, whether a tag from another
          // layout or a value of another type, reaches the exception below.
          if("layout/fragment_playlists_0".equals(tag)) {
            return new FragmentPlaylistsBindingImpl(bindingComponent, view);
          }
          // The message includes the received tag, so a view inflated from a different layout
          // shows its own tag in the error.
          throw new IllegalArgumentException("The tag for fragment_playlists is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOP: {
          if("layout/fragment_top_0".equals(tag)) {
            return new FragmentTopBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_top is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMALBUM: {
          if("layout/home_item_album_0".equals(tag)) {
            return new HomeItemAlbumBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_item_album is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMARTIST: {
          if("layout/home_item_artist_0".equals(tag)) {
            return new HomeItemArtistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_item_artist is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMHIGHLIGHT: {
          if("layout/home_item_highlight_0".equals(tag)) {
            return new HomeItemHighlightBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_item_highlight is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMSQUAREPLAYLIST: {
          if("layout/home_item_square_playlist_0".equals(tag)) {
            return new HomeItemSquarePlaylistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_item_square_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMSUGGESTIONARTIST: {
          if("layout/home_item_suggestion_artist_0".equals(tag)) {
            return new HomeItemSuggestionArtistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_item_suggestion_artist is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEROWALBUM: {
          if("layout/home_row_album_0".equals(tag)) {
            return new HomeRowAlbumBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_row_album is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEROWARTIST: {
          if("layout/home_row_artist_0".equals(tag)) {
            return new HomeRowArtistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_row_artist is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEROWDOUBLEPLAYLISTS: {
          if("layout/home_row_double_playlists_0".equals(tag)) {
            return new HomeRowDoublePlaylistsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_row_double_playlists is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEROWHIGHLIGHT: {
          if("layout/home_row_highlight_0".equals(tag)) {
            return new HomeRowHighlightBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_row_highlight is invalid. Received: " + tag);
        }
        // Same exact-match rule as every case: both the layout name and the "_0" suffix must
        // agree, so "layout/home_row_loading_0" builds the binding and "layout/home_row_loading_1"
        // throws.
        case  LAYOUT_HOMEROWLOADING: {
          if("layout/home_row_loading_0".equals(tag)) {
            return new HomeRowLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_row_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEROWSINGLEHIGHLIGHT: {
          if("layout/home_row_single_highlight_0".equals(tag)) {
            return new HomeRowSingleHighlightBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_row_single_highlight is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEROWSINGLEPLAYLIST: {
          if("layout/home_row_single_playlist_0".equals(tag)) {
            return new HomeRowSinglePlaylistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_row_single_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEROWSONG: {
          if("layout/home_row_song_0".equals(tag)) {
            return new HomeRowSongBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_row_song is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEROWSUGGESTIONALBUM: {
          if("layout/home_row_suggestion_album_0".equals(tag)) {
            return new HomeRowSuggestionAlbumBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_row_suggestion_album is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEROWSUGGESTIONARTISTS: {
          if("layout/home_row_suggestion_artists_0".equals(tag)) {
            return new HomeRowSuggestionArtistsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_row_suggestion_artists is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESECTIONMOREBUTTON: {
          if("layout/home_section_more_button_0".equals(tag)) {
            return new HomeSectionMoreButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_section_more_button is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESECTIONTITLE: {
          if("layout/home_section_title_0".equals(tag)) {
            return new HomeSectionTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_section_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTTOPITEM: {
          if("layout/list_top_item_0".equals(tag)) {
            return new ListTopItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_top_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STYLESPOPUPCELL: {
          if("layout/styles_popup_cell_0".equals(tag)) {
            return new StylesPopupCellBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for styles_popup_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_SUGGESTIONITEMHIGHLIGHT: {
          if("layout/suggestion_item_highlight_0".equals(tag)) {
            return new SuggestionItemHighlightBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for suggestion_item_highlight is invalid. Received: " + tag);
        }
        case  LAYOUT_SUGGESTIONROWSINGLEHIGHLIGHT: {
          if("layout/suggestion_row_single_highlight_0".equals(tag)) {
            return new SuggestionRowSingleHighlightBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for suggestion_row_single_highlight is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for layoutId.
    return null;
  }

  /**
   * Returns null for a null or empty array before any lookup. For a mapped layout it only checks
   * the first view's tag, and it returns null whether or not the layout is known.
   */
  @Override
  public ViewDataBinding c(ur0 bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; the other views' tags are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
