#!/usr/bin/perl
# Compares the committed R.java with the R.java aapt generated for the app package.
# Fails when a resource present in both has a different id; counts committed names aapt did not see.
# usage: check-r.pl <committed R.java> <aapt's R.java>
use strict; use warnings;
sub parse {
  my ($f) = @_; my %v; my $cls = '';
  open my $h, '<', $f or die "$f: $!";
  while (my $l = <$h>) {
    if ($l =~ /static final class (\w+)/) { $cls = $1; next; }
    next if $cls eq 'styleable';
    if ($l =~ /static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);/) {
      my ($n, $x) = ($1, $2);
      $v{"$cls/$n"} = $x =~ /^0x/ ? hex($x) : $x;
    }
  }
  return \%v;
}
my ($c, $g) = (parse($ARGV[0]), parse($ARGV[1]));
my ($bad, $missing) = (0, 0);
for my $k (sort keys %$c) {
  if (!exists $g->{$k}) { $missing++; next; }
  next if $c->{$k} == $g->{$k};
  printf STDERR "check-r: %s is 0x%08x in R.java but aapt gave 0x%08x\n", $k, $c->{$k}, $g->{$k};
  $bad++;
}
printf "check-r: %d of %d committed ids match aapt, %d differ, %d not (yet) defined in res/\n",
  scalar(keys %$c) - $bad - $missing, scalar(keys %$c), $bad, $missing;
exit($bad ? 1 : 0);
