package login;

/** One entry of a single-choice list (a country, a city): the text it shows. */
public interface DataOption {
    String getText();
}
