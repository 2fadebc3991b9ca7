#!/usr/bin/perl
# Writes R.java for each library package, holding only the symbols listed in that library's own
# R.txt (as AGP does), with the ids aapt assigned in the linked table (the full R.txt).
# usage: lib-r.pl <full R.txt> <output source dir> <package>=<library R.txt> ...
use strict; use warnings; use File::Path qw(make_path);
my ($full, $out, @libs) = @ARGV;
my (%val, @order);
open my $fh, '<', $full or die "$full: $!";
while (<$fh>) {
  chomp; my ($jt, $type, $name, $v) = /^(\S+) (\S+) (\S+) (.*)$/ or next;
  push @order, "$type $name" unless exists $val{"$type $name"};
  $val{"$type $name"} = [$jt, $v];
}
my %want;
for my $spec (@libs) {
  my ($pkg, $rtxt) = split /=/, $spec, 2;
  open my $lf, '<', $rtxt or die "$rtxt: $!";
  while (<$lf>) { my (undef, $t, $n) = split ' '; $want{$pkg}{"$t $n"} = 1 if defined $n; }
}
for my $pkg (sort keys %want) {
  my %bytype;
  for my $k (@order) {
    next unless $want{$pkg}{$k};
    my ($t, $n) = split / /, $k;
    push @{$bytype{$t}}, [$n, @{$val{$k}}];
  }
  my $missing = grep { !exists $val{$_} } keys %{$want{$pkg}};
  (my $dir = $pkg) =~ s#\.#/#g; $dir = "$out/$dir";
  make_path($dir);
  open my $o, '>', "$dir/R.java" or die;
  print $o "/* Generated from aapt's R.txt by lib-r.pl. Do not edit. */\npackage $pkg;\n\npublic final class R {\n    private R() {}\n";
  for my $t (sort keys %bytype) {
    print $o "    public static final class $t {\n        private $t() {}\n";
    for my $e (@{$bytype{$t}}) {
      my ($n, $jt, $v) = @$e;
      print $o "        public static final $jt $n = $v;\n";
    }
    print $o "    }\n";
  }
  print $o "}\n";
  close $o;
  print STDERR "lib-r: $pkg: $missing symbol(s) of its R.txt are not in the linked table\n" if $missing;
}
